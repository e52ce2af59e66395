/*
 * Three views of the home tab screen are wired into its fields on construction and cleared in
 * unbind. Every lookup is required, so a layout missing any of the ids fails at bind time rather
 * than later.
 */
package com.pelnevo.ccfa.home.fragment;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

/**
 * Binds the toolbar, its title and the course list of the home tab screen.
 */
public class HomeTabActivity_ViewBinding<T extends HomeTabActivity> implements Unbinder {
  protected T target;

  public HomeTabActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The course list field is bound to the view with id list, not an id named after the field.
    target.course_list = finder.findRequiredViewAsType(source, R.id.list, "field 'course_list'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.toolbarTitle = null;
    target.course_list = null;

    this.target = null;
  }
}
