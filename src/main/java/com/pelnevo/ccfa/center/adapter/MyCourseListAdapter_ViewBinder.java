/*
 * Creates the view binding for a MyCourseListAdapter and returns it as the Unbinder whose unbind
 * later clears the adapter's view fields.
 */
package com.pelnevo.ccfa.center.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCourseListAdapter_ViewBinder implements ViewBinder<MyCourseListAdapter> {
  @Override
  public Unbinder bind(Finder finder, MyCourseListAdapter target, Object source) {
    return new MyCourseListAdapter_ViewBinding<>(target, finder, source);
  }
}
