/*
 * Binds a TrainEvalInfoActivity's views by creating a TrainEvalInfoActivity_ViewBinding, which
 * does the lookups and is returned as the Unbinder.
 */
package com.pelnevo.ccfa.train.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrainEvalInfoActivity_ViewBinder implements ViewBinder<TrainEvalInfoActivity> {
    @Override
    public Unbinder bind(Finder finder, TrainEvalInfoActivity target, Object source) {
        return new TrainEvalInfoActivity_ViewBinding<>(target, finder, source);
    }
}
