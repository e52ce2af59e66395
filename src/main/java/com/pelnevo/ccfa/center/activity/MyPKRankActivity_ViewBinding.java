/*
 * Puts the tab strip and the non-scrolling pager of a MyPKRankActivity into its fields when
 * constructed, and clears them again on unbind. One instance serves one bind and unbind cycle.
 */
package com.pelnevo.ccfa.center.activity;

import android.support.design.widget.TabLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.component.NoScrollViewPager;

public class MyPKRankActivity_ViewBinding<T extends MyPKRankActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType looks up each id in source and casts the view, failing if it is missing
   * or of another class, so the layout ids must match these.
   */
  public MyPKRankActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mypkrank_center_tablayout = finder.findRequiredViewAsType(source, R.id.mypkrank_center_tablayout, "field 'mypkrank_center_tablayout'", TabLayout.class);
    target.mypkrank_center_viewpager = finder.findRequiredViewAsType(source, R.id.mypkrank_center_viewpager, "field 'mypkrank_center_viewpager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mypkrank_center_tablayout = null;
    target.mypkrank_center_viewpager = null;

    this.target = null;
  }
}
