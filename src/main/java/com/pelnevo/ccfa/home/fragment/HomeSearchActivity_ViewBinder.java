/*
 * Returns a new HomeSearchActivity_ViewBinding for the given target, finder and source, which
 * ButterKnife keeps as the Unbinder for clearing the views later.
 */
package com.pelnevo.ccfa.home.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeSearchActivity_ViewBinder implements ViewBinder<HomeSearchActivity> {
  @Override public Unbinder bind(Finder finder, HomeSearchActivity target, Object source) {
    return new HomeSearchActivity_ViewBinding<>(target, finder, source);
  }
}
