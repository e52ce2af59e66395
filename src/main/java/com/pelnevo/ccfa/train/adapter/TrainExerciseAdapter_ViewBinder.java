/*
 * Creates a TrainExerciseAdapter_ViewBinding, which looks up the adapter's three bound views in
 * the given source and is returned as the Unbinder.
 */
package com.pelnevo.ccfa.train.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrainExerciseAdapter_ViewBinder implements ViewBinder<TrainExerciseAdapter> {
  @Override public Unbinder bind(Finder finder, TrainExerciseAdapter target, Object source) {
    return new TrainExerciseAdapter_ViewBinding<>(target, finder, source);
  }
}
