/*
 * Creates the binding that fills a ViewHolderScore's annotated view fields from the given source,
 * and returns it as the Unbinder that later clears them.
 */
package com.pelnevo.ccfa.exam.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExamScoreAdapter$ViewHolderScore_ViewBinder implements ViewBinder<ExamScoreAdapter.ViewHolderScore> {
  @Override public Unbinder bind(Finder finder, ExamScoreAdapter.ViewHolderScore target, Object source) {
    return new ExamScoreAdapter$ViewHolderScore_ViewBinding<>(target, finder, source);
  }
}
