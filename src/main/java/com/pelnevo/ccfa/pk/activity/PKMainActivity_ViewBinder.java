/*
 * Creates a PKMainActivity_ViewBinding for the target, which looks up and assigns the activity's
 * bound views.
 */
package com.pelnevo.ccfa.pk.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PKMainActivity_ViewBinder implements ViewBinder<PKMainActivity> {
  @Override
  public Unbinder bind(Finder finder, PKMainActivity target, Object source) {
    return new PKMainActivity_ViewBinding<>(target, finder, source);
  }
}
