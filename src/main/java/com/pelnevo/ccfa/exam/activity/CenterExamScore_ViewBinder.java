/*
 * Hands each bind request to a new CenterExamScore_ViewBinding, which fills the target activity's
 * view fields from the given source.
 */
package com.pelnevo.ccfa.exam.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CenterExamScore_ViewBinder implements ViewBinder<CenterExamScore> {
    @Override public Unbinder bind(Finder finder, CenterExamScore target, Object source) {
    return new CenterExamScore_ViewBinding<>(target, finder, source);
  }
}
