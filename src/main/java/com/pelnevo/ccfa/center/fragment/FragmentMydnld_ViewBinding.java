/*
 * Binds FragmentMydnld's tab layout and pager fields by resource id through Butter Knife's Finder
 * when constructed. unbind nulls both fields and forgets the target.
 */
package com.pelnevo.ccfa.center.fragment;

import android.support.design.widget.TabLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.component.NoScrollViewPager;

public class FragmentMydnld_ViewBinding<T extends FragmentMydnld> implements Unbinder {
  protected T target;

  public FragmentMydnld_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mydnldCenterTablayout = finder.findRequiredViewAsType(source, R.id.mydnld_center_tablayout, "field 'mydnldCenterTablayout'", TabLayout.class);
    target.mydnldCenterViewpager = finder.findRequiredViewAsType(source, R.id.mydnld_center_viewpager, "field 'mydnldCenterViewpager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mydnldCenterTablayout = null;
    target.mydnldCenterViewpager = null;

    this.target = null;
  }
}
