/*
 * Butter Knife entry point for ClassQuestionaireFragment: bind returns a
 * ClassQuestionaireFragment_ViewBinding, which sets the fragment's list and pull-to-refresh fields
 * from source.
 */
package com.pelnevo.ccfa.thematic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ClassQuestionaireFragment_ViewBinder implements ViewBinder<ClassQuestionaireFragment> {
  @Override
  public Unbinder bind(Finder finder, ClassQuestionaireFragment target, Object source) {
    return new ClassQuestionaireFragment_ViewBinding<>(target, finder, source);
  }
}
