/*
 * Butterknife entry point for LoadingActivity: bind passes the target and view source to
 * LoadingActivity_ViewBinding, which does the lookups.
 */
package com.pelnevo.ccfa;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoadingActivity_ViewBinder implements ViewBinder<LoadingActivity> {
  @Override public Unbinder bind(Finder finder,
      LoadingActivity target, Object source) {
    return new LoadingActivity_ViewBinding<>(target, finder, source);
  }
}
