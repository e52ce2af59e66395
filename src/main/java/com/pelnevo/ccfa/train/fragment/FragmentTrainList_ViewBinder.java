/*
 * Butter Knife entry point: bind() creates a FragmentTrainList_ViewBinding, which stores the list
 * view on the target.
 */
package com.pelnevo.ccfa.train.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentTrainList_ViewBinder implements ViewBinder<FragmentTrainList> {
  @Override
  public Unbinder bind(Finder finder, FragmentTrainList target, Object source) {
    return new FragmentTrainList_ViewBinding<>(target, finder, source);
  }
}
