/*
 * Hands PKInstActivity's view binding to PKInstActivity_ViewBinding by building one for each
 * target and source.
 */
package com.pelnevo.ccfa.pk.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PKInstActivity_ViewBinder implements ViewBinder<PKInstActivity> {
  @Override public Unbinder bind(Finder finder, PKInstActivity target, Object source) {
    return new PKInstActivity_ViewBinding<>(target, finder, source);
  }
}
