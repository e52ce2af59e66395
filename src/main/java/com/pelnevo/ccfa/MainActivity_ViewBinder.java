/*
 * Butterknife entry point for MainActivity: bind passes all view lookups to
 * MainActivity_ViewBinding.
 */
package com.pelnevo.ccfa;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
  @Override public Unbinder bind(Finder finder,
      MainActivity target, Object source) {
    return new MainActivity_ViewBinding<>(target, finder, source);
  }
}
