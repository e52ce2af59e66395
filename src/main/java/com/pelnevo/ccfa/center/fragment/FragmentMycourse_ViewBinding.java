/*
 * Binds a FragmentMycourse's tab layout and no-scroll pager to its fields when constructed,
 * looking each view up by resource id in the given source through Butter Knife's Finder. unbind
 * nulls both fields and drops the target.
 */
package com.pelnevo.ccfa.center.fragment;

import android.support.design.widget.TabLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.component.NoScrollViewPager;

public class FragmentMycourse_ViewBinding<T extends FragmentMycourse> implements Unbinder {
  protected T target;

  public FragmentMycourse_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mycourseCenterTablayout = finder.findRequiredViewAsType(source, R.id.mycourse_center_tablayout, "field 'mycourseCenterTablayout'", TabLayout.class);
    target.mycourseCenterViewpager = finder.findRequiredViewAsType(source, R.id.mycourse_center_viewpager, "field 'mycourseCenterViewpager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mycourseCenterTablayout = null;
    target.mycourseCenterViewpager = null;

    this.target = null;
  }
}
