/*
 * Butter Knife binding that sets the view pager field of FragmentMytraining from the layout and
 * nulls it on unbind.
 */
package com.pelnevo.ccfa.center.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.component.NoScrollViewPager;

/**
 * 我的培训主页
 */
public class FragmentMytraining_ViewBinding<T extends FragmentMytraining> implements Unbinder {
  protected T target;

  public FragmentMytraining_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Fails with an error naming the field if the view is absent or is not a NoScrollViewPager.
    target.mytrainingCenterViewpager = finder.findRequiredViewAsType(source, R.id.mytraining_center_viewpager, "field 'mytrainingCenterViewpager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mytrainingCenterViewpager = null;

    this.target = null;
  }
}
