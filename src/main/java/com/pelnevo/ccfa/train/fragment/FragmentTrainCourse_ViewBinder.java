/*
 * Lets the binding framework bind FragmentTrainCourse: bind creates a
 * FragmentTrainCourse_ViewBinding that fills the fragment's view field from the given source.
 */
package com.pelnevo.ccfa.train.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentTrainCourse_ViewBinder implements ViewBinder<FragmentTrainCourse> {
  @Override
  public Unbinder bind(Finder finder, FragmentTrainCourse target,
      Object source) {
    return new FragmentTrainCourse_ViewBinding<>(target, finder, source);
  }
}
