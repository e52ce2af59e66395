/*
 * Builds the HomeTabActivity_ViewBinding that does the view lookups, and returns it as the
 * Unbinder that later releases them.
 */
package com.pelnevo.ccfa.home.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeTabActivity_ViewBinder implements ViewBinder<HomeTabActivity> {
  @Override
  public Unbinder bind(Finder finder, HomeTabActivity target, Object source) {
    return new HomeTabActivity_ViewBinding<>(target, finder, source);
  }
}
