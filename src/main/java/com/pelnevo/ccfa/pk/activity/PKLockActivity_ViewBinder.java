/*
 * Hands PKLockActivity's view binding to PKLockActivity_ViewBinding by building one for each
 * target and source.
 */
package com.pelnevo.ccfa.pk.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PKLockActivity_ViewBinder implements ViewBinder<PKLockActivity> {
  @Override public Unbinder bind(Finder finder, PKLockActivity target, Object source) {
    return new PKLockActivity_ViewBinding<>(target, finder, source);
  }
}
