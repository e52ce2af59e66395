/*
 * Binds a MyCreditsActivity for ButterKnife by creating a MyCreditsActivity_ViewBinding, which
 * looks up its views at once and is returned as the Unbinder.
 */
package com.pelnevo.ccfa.center.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCreditsActivity_ViewBinder implements ViewBinder<MyCreditsActivity> {
  @Override public Unbinder bind(Finder finder, MyCreditsActivity target, Object source) {
    return new MyCreditsActivity_ViewBinding<>(target, finder, source);
  }
}
