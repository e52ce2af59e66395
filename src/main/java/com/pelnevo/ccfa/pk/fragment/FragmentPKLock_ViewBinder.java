/*
 * Lets ButterKnife bind a FragmentPKLock by creating a FragmentPKLock_ViewBinding that finds its
 * views in source.
 */
package com.pelnevo.ccfa.pk.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentPKLock_ViewBinder implements ViewBinder<FragmentPKLock> {
  @Override public Unbinder bind(Finder finder, FragmentPKLock target, Object source) {
    return new FragmentPKLock_ViewBinding<>(target, finder, source);
  }
}
