/*
 * Butter Knife entry point for ClassQuestionaireDetailActivity: bind returns a
 * ClassQuestionaireDetailActivity_ViewBinding, which fills the activity's @BindView fields from
 * source.
 */
package com.pelnevo.ccfa.thematic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ClassQuestionaireDetailActivity_ViewBinder implements ViewBinder<ClassQuestionaireDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, ClassQuestionaireDetailActivity target, Object source) {
    return new ClassQuestionaireDetailActivity_ViewBinding<>(target, finder, source);
  }
}
