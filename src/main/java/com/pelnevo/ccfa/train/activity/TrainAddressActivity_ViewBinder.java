/*
 * Hands a finder, target and source to a new TrainAddressActivity_ViewBinding, which does the view
 * lookups and serves as the Unbinder.
 */
package com.pelnevo.ccfa.train.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrainAddressActivity_ViewBinder implements ViewBinder<TrainAddressActivity> {
  @Override public Unbinder bind(final Finder finder, final TrainAddressActivity target,
      Object source) {
    return new TrainAddressActivity_ViewBinding<>(target, finder, source);
  }
}
