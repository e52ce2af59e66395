/*
 * Butter Knife binder for FragmentCourseDetail: bind creates a FragmentCourseDetail_ViewBinding
 * from the target, finder and source.
 */
package com.pelnevo.ccfa.course.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentCourseDetail_ViewBinder implements ViewBinder<FragmentCourseDetail> {
  @Override
  public Unbinder bind(Finder finder, FragmentCourseDetail target, Object source) {
    return new FragmentCourseDetail_ViewBinding<>(target, finder, source);
  }
}
