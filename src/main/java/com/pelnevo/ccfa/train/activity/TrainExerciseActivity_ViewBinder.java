/*
 * Binds a TrainExerciseActivity's views by creating a TrainExerciseActivity_ViewBinding, which is
 * returned as the Unbinder.
 */
package com.pelnevo.ccfa.train.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrainExerciseActivity_ViewBinder implements ViewBinder<TrainExerciseActivity> {
    @Override
    public Unbinder bind(Finder finder, TrainExerciseActivity target, Object source) {
        return new TrainExerciseActivity_ViewBinding<>(target, finder, source);
    }
}
