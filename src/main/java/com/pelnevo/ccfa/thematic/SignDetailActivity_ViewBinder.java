/*
 * Creates a SignDetailActivity_ViewBinding, which fills the activity's three view fields from
 * source and is returned as the Unbinder that clears them.
 */
package com.pelnevo.ccfa.thematic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SignDetailActivity_ViewBinder implements ViewBinder<SignDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, SignDetailActivity target, Object source) {
    return new SignDetailActivity_ViewBinding<>(target, finder, source);
  }
}
