/*
 * Returns a new TeachSignUpActivity_ViewBinding, which fills the activity's four bound views from
 * source and can clear them later.
 */
package com.pelnevo.ccfa.thematic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TeachSignUpActivity_ViewBinder implements ViewBinder<TeachSignUpActivity> {
  @Override
  public Unbinder bind(Finder finder, TeachSignUpActivity target, Object source) {
    return new TeachSignUpActivity_ViewBinding<>(target, finder, source);
  }
}
