/*
 * Butter Knife binding for FragmentMyresarch that fills its tab layout and view pager fields from
 * the layout and nulls both on unbind.
 */
package com.pelnevo.ccfa.center.fragment;

import android.support.design.widget.TabLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.component.NoScrollViewPager;

/**
 * 我的问卷列表Fragment
 */
public class FragmentMyresarch_ViewBinding<T extends FragmentMyresarch> implements Unbinder {
  protected T target;

  public FragmentMyresarch_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has a
    // different type.
    target.myresarchCenterTablayout = finder.findRequiredViewAsType(source, R.id.myresarch_center_tablayout, "field 'myresarchCenterTablayout'", TabLayout.class);
    target.myresarchCenterViewpager = finder.findRequiredViewAsType(source, R.id.myresarch_center_viewpager, "field 'myresarchCenterViewpager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myresarchCenterTablayout = null;
    target.myresarchCenterViewpager = null;

    this.target = null;
  }
}
