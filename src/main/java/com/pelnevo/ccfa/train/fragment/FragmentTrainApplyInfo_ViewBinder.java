/*
 * Entry point for binding: bind builds a FragmentTrainApplyInfo_ViewBinding, which looks up the
 * views at once and is returned as the Unbinder that later clears them.
 */
package com.pelnevo.ccfa.train.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands a FragmentTrainApplyInfo to its view binding.
 */
public final class FragmentTrainApplyInfo_ViewBinder implements ViewBinder<FragmentTrainApplyInfo> {
  @Override
  public Unbinder bind(Finder finder, FragmentTrainApplyInfo target, Object source) {
    return new FragmentTrainApplyInfo_ViewBinding<>(target, finder, source);
  }
}
