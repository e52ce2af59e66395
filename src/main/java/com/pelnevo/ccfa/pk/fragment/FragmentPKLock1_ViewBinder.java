/*
 * Lets ButterKnife bind a FragmentPKLock1 by creating a FragmentPKLock1_ViewBinding that finds its
 * views in source.
 */
package com.pelnevo.ccfa.pk.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentPKLock1_ViewBinder implements ViewBinder<FragmentPKLock1> {
  @Override public Unbinder bind(Finder finder, FragmentPKLock1 target, Object source) {
    return new FragmentPKLock1_ViewBinding<>(target, finder, source);
  }
}
