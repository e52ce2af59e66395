/*
 * Butter Knife binder that, when asked to bind a PKProblemActivity, returns a new
 * PKProblemActivity_ViewBinding over the given source.
 */
package com.pelnevo.ccfa.pk.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PKProblemActivity_ViewBinder
    implements ViewBinder<PKProblemActivity> {
  @Override
  public Unbinder bind(Finder finder, PKProblemActivity target, Object source) {
    return new PKProblemActivity_ViewBinding<>(target, finder, source);
  }
}
