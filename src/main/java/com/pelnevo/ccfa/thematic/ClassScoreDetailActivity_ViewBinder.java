/*
 * Gives ButterKnife a factory that binds a ClassScoreDetailActivity's views by creating its
 * ClassScoreDetailActivity_ViewBinding.
 */
package com.pelnevo.ccfa.thematic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassScoreDetailActivity_ViewBinder implements ViewBinder<ClassScoreDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, ClassScoreDetailActivity target, Object source) {
    return new ClassScoreDetailActivity_ViewBinding<>(target, finder, source);
  }
}
