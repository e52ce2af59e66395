/*
 * Hands ButterKnife a factory for FragmentTrainArrangment. bind builds a
 * FragmentTrainArrangment_ViewBinding, which fills the fragment's view fields from source, and
 * returns it as the Unbinder.
 */
package com.pelnevo.ccfa.train.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentTrainArrangment_ViewBinder implements ViewBinder<FragmentTrainArrangment> {
  @Override
  public Unbinder bind(Finder finder, FragmentTrainArrangment target, Object source) {
    return new FragmentTrainArrangment_ViewBinding<>(target, finder, source);
  }
}
