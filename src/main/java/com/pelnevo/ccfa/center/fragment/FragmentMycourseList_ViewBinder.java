/*
 * Creates the FragmentMycourseList_ViewBinding that fills and later clears the bound list view of
 * a FragmentMycourseList.
 */
package com.pelnevo.ccfa.center.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentMycourseList_ViewBinder implements ViewBinder<FragmentMycourseList> {
  @Override public Unbinder bind(Finder finder, FragmentMycourseList target, Object source) {
    return new FragmentMycourseList_ViewBinding<>(target, finder, source);
  }
}
