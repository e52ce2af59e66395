/*
 * Creates the FragmentMycourse_ViewBinding that fills the tab layout and pager fields of a
 * FragmentMycourse.
 */
package com.pelnevo.ccfa.center.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentMycourse_ViewBinder implements ViewBinder<FragmentMycourse> {
  @Override public Unbinder bind(Finder finder, FragmentMycourse target, Object source) {
    return new FragmentMycourse_ViewBinding<>(target, finder, source);
  }
}
