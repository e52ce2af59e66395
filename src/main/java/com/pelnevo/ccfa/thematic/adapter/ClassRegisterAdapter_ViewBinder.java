/*
 * Butter Knife entry point that binds a ClassRegisterAdapter through a new
 * ClassRegisterAdapter_ViewBinding for the given finder and source.
 */
package com.pelnevo.ccfa.thematic.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassRegisterAdapter_ViewBinder implements ViewBinder<ClassRegisterAdapter> {
  @Override
  public Unbinder bind(Finder finder, ClassRegisterAdapter target, Object source) {
    return new ClassRegisterAdapter_ViewBinding<>(target, finder, source);
  }
}
