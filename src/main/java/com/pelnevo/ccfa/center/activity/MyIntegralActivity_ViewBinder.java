/*
 * Binds a MyIntegralActivity for ButterKnife by creating a MyIntegralActivity_ViewBinding, which
 * resolves the views at once and is returned as the Unbinder.
 */
package com.pelnevo.ccfa.center.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyIntegralActivity_ViewBinder implements ViewBinder<MyIntegralActivity> {
  @Override public Unbinder bind(Finder finder, MyIntegralActivity target, Object source) {
    return new MyIntegralActivity_ViewBinding<>(target, finder, source);
  }
}
