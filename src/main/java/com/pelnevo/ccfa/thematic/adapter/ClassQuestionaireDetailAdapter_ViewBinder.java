/*
 * Butter Knife entry point for ClassQuestionaireDetailAdapter that returns its
 * ClassQuestionaireDetailAdapter_ViewBinding, built from the given finder and source.
 */
package com.pelnevo.ccfa.thematic.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassQuestionaireDetailAdapter_ViewBinder implements ViewBinder<ClassQuestionaireDetailAdapter> {
  @Override
  public Unbinder bind(Finder finder, ClassQuestionaireDetailAdapter target, Object source) {
    return new ClassQuestionaireDetailAdapter_ViewBinding<>(target, finder, source);
  }
}
