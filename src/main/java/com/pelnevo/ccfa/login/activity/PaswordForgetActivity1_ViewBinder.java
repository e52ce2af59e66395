/*
 * Builds a PaswordForgetActivity1_ViewBinding for the target and source, returning it as the
 * Unbinder that later clears those fields.
 */
package com.pelnevo.ccfa.login.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PaswordForgetActivity1_ViewBinder implements ViewBinder<PaswordForgetActivity1> {
  @Override
  public Unbinder bind(Finder finder, PaswordForgetActivity1 target, Object source) {
    return new PaswordForgetActivity1_ViewBinding<>(target, finder, source);
  }
}
