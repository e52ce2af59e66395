/*
 * Assigns FragmentMyqa's TabLayout and NoScrollViewPager fields from source by id, failing if
 * either is absent or of another type. unbind nulls both and then target, so a second call throws
 * IllegalStateException.
 */
package com.pelnevo.ccfa.center.fragment;

import android.support.design.widget.TabLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.component.NoScrollViewPager;

public class FragmentMyqa_ViewBinding<T extends FragmentMyqa> implements Unbinder {
  protected T target;

  public FragmentMyqa_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Both must be set before FragmentMyqa's initData, which attaches the adapter and tabs to
    // them.
    target.myqaCenterTablayout = finder.findRequiredViewAsType(source, R.id.myqa_center_tablayout, "field 'myqaCenterTablayout'", TabLayout.class);
    target.myqaCenterViewpager = finder.findRequiredViewAsType(source, R.id.myqa_center_viewpager, "field 'myqaCenterViewpager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myqaCenterTablayout = null;
    target.myqaCenterViewpager = null;

    this.target = null;
  }
}
