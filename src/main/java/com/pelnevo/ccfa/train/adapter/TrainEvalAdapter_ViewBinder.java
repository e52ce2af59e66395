/*
 * Creates a TrainEvalAdapter_ViewBinding for the target and returns it as the Unbinder that later
 * clears those views.
 */
package com.pelnevo.ccfa.train.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrainEvalAdapter_ViewBinder implements ViewBinder<TrainEvalAdapter> {
  @Override public Unbinder bind(Finder finder, TrainEvalAdapter target, Object source) {
    return new TrainEvalAdapter_ViewBinding<>(target, finder, source);
  }
}
