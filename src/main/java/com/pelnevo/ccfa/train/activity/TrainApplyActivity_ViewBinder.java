/*
 * Hands a finder, target and source to a new TrainApplyActivity_ViewBinding, which does the
 * lookups and serves as the Unbinder.
 */
package com.pelnevo.ccfa.train.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrainApplyActivity_ViewBinder implements ViewBinder<TrainApplyActivity> {
  @Override public Unbinder bind(final Finder finder, final TrainApplyActivity target,
      Object source) {
    return new TrainApplyActivity_ViewBinding<>(target, finder, source);
  }
}
