/*
 * Creates the FragmentMypk_ViewBinding that fills the fragment's view fields from source; the
 * returned Unbinder later clears them.
 */
package com.pelnevo.ccfa.center.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentMypk_ViewBinder implements ViewBinder<FragmentMypk> {
  @Override
  public Unbinder bind(Finder finder, FragmentMypk target, Object source) {
    return new FragmentMypk_ViewBinding<>(target, finder, source);
  }
}
