/*
 * Butter Knife entry point that binds a ClassScoreDetailAdapter by creating its
 * ClassScoreDetailAdapter_ViewBinding from the given finder and source.
 */
package com.pelnevo.ccfa.thematic.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassScoreDetailAdapter_ViewBinder implements ViewBinder<ClassScoreDetailAdapter> {
  @Override
  public Unbinder bind(Finder finder, ClassScoreDetailAdapter target, Object source) {
    return new ClassScoreDetailAdapter_ViewBinding<>(target, finder, source);
  }
}
