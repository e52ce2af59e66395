/*
 * Connects ButterKnife's binding step for TypeActivity by returning a TypeActivity_ViewBinding for
 * the given target and source.
 */
package com.pelnevo.ccfa.knowledge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TypeActivity_ViewBinder implements ViewBinder<TypeActivity> {
  @Override
  public Unbinder bind(Finder finder, TypeActivity target, Object source) {
    return new TypeActivity_ViewBinding<>(target, finder, source);
  }
}
