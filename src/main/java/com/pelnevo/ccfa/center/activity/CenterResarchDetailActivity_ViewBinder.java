/*
 * Binds a CenterResarchDetailActivity for ButterKnife: each bind call creates a new
 * CenterResarchDetailActivity_ViewBinding, which looks its views up at once and is returned as the
 * Unbinder.
 */
package com.pelnevo.ccfa.center.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CenterResarchDetailActivity_ViewBinder implements ViewBinder<CenterResarchDetailActivity> {
  @Override public Unbinder bind(Finder finder, CenterResarchDetailActivity target, Object source) {
    return new CenterResarchDetailActivity_ViewBinding<>(target, finder, source);
  }
}
