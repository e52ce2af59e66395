/*
 * A ViewBinder factory: bind wraps the target activity and source in a new
 * TrainDetailActivity_ViewBinding, which does the actual view lookups.
 */
package com.pelnevo.ccfa.train.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrainDetailActivity_ViewBinder implements ViewBinder<TrainDetailActivity> {
  @Override public Unbinder bind(Finder finder, TrainDetailActivity target, Object source) {
    return new TrainDetailActivity_ViewBinding<>(target, finder, source);
  }
}
