/*
 * Butter Knife binder factory that hands FragmentTrainInfo to a new FragmentTrainInfo_ViewBinding
 * for its view lookups.
 */
package com.pelnevo.ccfa.train.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentTrainInfo_ViewBinder implements ViewBinder<FragmentTrainInfo> {
  @Override
  public Unbinder bind(Finder finder, FragmentTrainInfo target, Object source) {
    return new FragmentTrainInfo_ViewBinding<>(target, finder, source);
  }
}
