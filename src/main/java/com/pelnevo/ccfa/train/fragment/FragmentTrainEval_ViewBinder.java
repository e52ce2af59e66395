/*
 * Butter Knife binder factory that hands FragmentTrainEval to a new FragmentTrainEval_ViewBinding
 * for its view lookups.
 */
package com.pelnevo.ccfa.train.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentTrainEval_ViewBinder implements ViewBinder<FragmentTrainEval> {
  @Override
  public Unbinder bind(Finder finder, FragmentTrainEval target, Object source) {
    return new FragmentTrainEval_ViewBinding<>(target, finder, source);
  }
}
