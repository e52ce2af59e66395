/*
 * Butter Knife entry point for TrainCommentFragment: bind creates a
 * TrainCommentFragment_ViewBinding for the target and returns it as the Unbinder.
 */
package com.pelnevo.ccfa.train.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrainCommentFragment_ViewBinder implements ViewBinder<TrainCommentFragment> {
  @Override public Unbinder bind(Finder finder, TrainCommentFragment target, Object source) {
    return new TrainCommentFragment_ViewBinding<>(target, finder, source);
  }
}
