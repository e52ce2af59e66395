/*
 * Creates the FragmentMyclct_ViewBinding that fills and later clears the bound views of a
 * FragmentMyclct.
 */
package com.pelnevo.ccfa.center.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentMyclct_ViewBinder implements ViewBinder<FragmentMyclct> {
  @Override public Unbinder bind(Finder finder, FragmentMyclct target, Object source) {
    return new FragmentMyclct_ViewBinding<>(target, finder, source);
  }
}
