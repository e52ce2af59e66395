/*
 * Implements ButterKnife's ViewBinder for FragmentSystemSettings by creating a
 * FragmentSystemSettings_ViewBinding, which fills the fragment's views and is returned as the
 * Unbinder.
 */
package com.pelnevo.ccfa.center.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentSystemSettings_ViewBinder implements ViewBinder<FragmentSystemSettings> {
  @Override
  public Unbinder bind(Finder finder, FragmentSystemSettings target, Object source) {
    return new FragmentSystemSettings_ViewBinding<>(target, finder, source);
  }
}
