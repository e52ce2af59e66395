/*
 * Lets ButterKnife bind FragmentTrainCenter. bind builds a FragmentTrainCenter_ViewBinding over
 * target and source and returns it as the Unbinder that later clears the fields.
 */
package com.pelnevo.ccfa.train.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentTrainCenter_ViewBinder implements ViewBinder<FragmentTrainCenter> {
  @Override
  public Unbinder bind(Finder finder, FragmentTrainCenter target, Object source) {
    return new FragmentTrainCenter_ViewBinding<>(target, finder, source);
  }
}
