/*
 * Supplies the binding entry point for FragmentCenter: bind() constructs a
 * FragmentCenter_ViewBinding, which does every lookup and is returned as the Unbinder.
 */
package com.pelnevo.ccfa.center.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentCenter_ViewBinder implements ViewBinder<FragmentCenter> {
  @Override public Unbinder bind(final Finder finder, final FragmentCenter target, Object source) {
    return new FragmentCenter_ViewBinding<>(target, finder, source);
  }
}
