/*
 * Gives ButterKnife a factory that binds a ClassScoreFragment's views by creating its
 * ClassScoreFragment_ViewBinding.
 */
package com.pelnevo.ccfa.thematic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassScoreFragment_ViewBinder implements ViewBinder<ClassScoreFragment> {
  @Override
  public Unbinder bind(Finder finder, ClassScoreFragment target, Object source) {
    return new ClassScoreFragment_ViewBinding<>(target, finder, source);
  }
}
