/*
 * Creates the binding that assigns HomeNewsActivity's list view from the given source, and returns
 * it as the Unbinder used later to clear it.
 */
package com.pelnevo.ccfa.home.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeNewsActivity_ViewBinder implements ViewBinder<HomeNewsActivity> {
  @Override public Unbinder bind(Finder finder, HomeNewsActivity target, Object source) {
    return new HomeNewsActivity_ViewBinding<>(target, finder, source);
  }
}
