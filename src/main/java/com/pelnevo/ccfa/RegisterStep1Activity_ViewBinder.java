/*
 * Butter Knife entry point: bind passes target, finder and source to a new
 * RegisterStep1Activity_ViewBinding, which does the lookups.
 */
package com.pelnevo.ccfa;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterStep1Activity_ViewBinder implements ViewBinder<RegisterStep1Activity> {
  @Override public Unbinder bind(Finder finder, RegisterStep1Activity target, Object source) {
    return new RegisterStep1Activity_ViewBinding<>(target, finder, source);
  }
}
