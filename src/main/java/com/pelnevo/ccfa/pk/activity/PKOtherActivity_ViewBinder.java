/*
 * Butter Knife binder that, when asked to bind a PKOtherActivity, returns a new
 * PKOtherActivity_ViewBinding over the given source.
 */
package com.pelnevo.ccfa.pk.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PKOtherActivity_ViewBinder
    implements ViewBinder<PKOtherActivity> {
  @Override
  public Unbinder bind(Finder finder, PKOtherActivity target, Object source) {
    return new PKOtherActivity_ViewBinding<>(target, finder, source);
  }
}
