/*
 * Butter Knife binder factory that hands FragmentTrainEvalInfo to a new
 * FragmentTrainEvalInfo_ViewBinding, which does the view lookups.
 */
package com.pelnevo.ccfa.train.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentTrainEvalInfo_ViewBinder implements ViewBinder<FragmentTrainEvalInfo> {
  @Override
  public Unbinder bind(Finder finder, FragmentTrainEvalInfo target, Object source) {
    return new FragmentTrainEvalInfo_ViewBinding<>(target, finder, source);
  }
}
