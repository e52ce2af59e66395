/*
 * Butter Knife entry point that binds a ClassScoreAdapter by returning a new
 * ClassScoreAdapter_ViewBinding for the given finder and source.
 */
package com.pelnevo.ccfa.thematic.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassScoreAdapter_ViewBinder implements ViewBinder<ClassScoreAdapter> {
  @Override
  public Unbinder bind(Finder finder, ClassScoreAdapter target, Object source) {
    return new ClassScoreAdapter_ViewBinding<>(target, finder, source);
  }
}
