/*
 * Butter Knife entry point for FragmentTrain: bind creates a FragmentTrain_ViewBinding for the
 * target and returns it as the Unbinder used to release it.
 */
package com.pelnevo.ccfa.train.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentTrain_ViewBinder implements ViewBinder<FragmentTrain> {
  @Override public Unbinder bind(Finder finder, FragmentTrain target, Object source) {
    return new FragmentTrain_ViewBinding<>(target, finder, source);
  }
}
