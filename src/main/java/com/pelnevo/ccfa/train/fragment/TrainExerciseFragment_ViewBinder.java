package com.pelnevo.ccfa.train.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands each bind request to a new TrainExerciseFragment_ViewBinding, which finds the view and
 * also serves as the Unbinder.
 */
public final class TrainExerciseFragment_ViewBinder implements ViewBinder<TrainExerciseFragment> {
  @Override
  public Unbinder bind(Finder finder, TrainExerciseFragment target, Object source) {
    return new TrainExerciseFragment_ViewBinding<>(target, finder, source);
  }
}
