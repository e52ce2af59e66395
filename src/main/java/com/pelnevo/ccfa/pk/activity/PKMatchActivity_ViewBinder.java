/*
 * Creates a PKMatchActivity_ViewBinding for the target, which assigns the activity's nine bound
 * views.
 */
package com.pelnevo.ccfa.pk.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PKMatchActivity_ViewBinder implements ViewBinder<PKMatchActivity> {
  @Override
  public Unbinder bind(Finder finder, PKMatchActivity target, Object source) {
    return new PKMatchActivity_ViewBinding<>(target, finder, source);
  }
}
