/*
 * Returns a TrainCommentActivity_ViewBinding for the target, which looks up and assigns the
 * activity's three bound views from the source.
 */
package com.pelnevo.ccfa.train.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrainCommentActivity_ViewBinder implements ViewBinder<TrainCommentActivity> {
  @Override 
  public Unbinder bind(Finder finder, TrainCommentActivity target, Object source) {
    return new TrainCommentActivity_ViewBinding<>(target, finder, source);
  }
}
