/*
 * Butter Knife entry point: bind() creates a FragmentTrainTest_ViewBinding, which stores the bound
 * views on the target.
 */
package com.pelnevo.ccfa.train.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentTrainTest_ViewBinder implements ViewBinder<FragmentTrainTest> {
  @Override
  public Unbinder bind(Finder finder, FragmentTrainTest target, Object source) {
    return new FragmentTrainTest_ViewBinding<>(target, finder, source);
  }
}
