/*
 * Butter Knife entry point that binds a ClassQuestionaireAdapter by returning a new
 * ClassQuestionaireAdapter_ViewBinding for the given finder and source.
 */
package com.pelnevo.ccfa.thematic.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassQuestionaireAdapter_ViewBinder implements ViewBinder<ClassQuestionaireAdapter> {
  @Override
  public Unbinder bind(Finder finder, ClassQuestionaireAdapter target, Object source) {
    return new ClassQuestionaireAdapter_ViewBinding<>(target, finder, source);
  }
}
