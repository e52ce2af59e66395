/*
 * Fills CenterGroupDetailsActivity's tab layout and view pager fields from the source view and
 * clears them again on unbind. The constructor throws if either id is missing or has the wrong
 * view type. unbind may run only once.
 */
package com.pelnevo.ccfa.center.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class CenterGroupDetailsActivity_ViewBinding<T extends CenterGroupDetailsActivity>
    implements Unbinder {
  protected T target;

  public CenterGroupDetailsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.group_details_tablayout = finder.findRequiredViewAsType(source, R.id.group_details_tablayout, "field 'group_details_tablayout'", TabLayout.class);
    target.group_details_viewpager = finder.findRequiredViewAsType(source, R.id.group_details_viewpager, "field 'group_details_viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.group_details_tablayout = null;
    target.group_details_viewpager = null;

    this.target = null;
  }
}
