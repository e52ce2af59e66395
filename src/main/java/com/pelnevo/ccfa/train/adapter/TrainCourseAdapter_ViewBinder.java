/*
 * Creates a TrainCourseAdapter_ViewBinding for the target and returns it as the Unbinder that
 * later clears those views.
 */
package com.pelnevo.ccfa.train.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrainCourseAdapter_ViewBinder implements ViewBinder<TrainCourseAdapter> {
  @Override public Unbinder bind(Finder finder, TrainCourseAdapter target, Object source) {
    return new TrainCourseAdapter_ViewBinding<>(target, finder, source);
  }
}
