/*
 * Butter Knife binder for FragmentCourseComment: bind wraps the target, finder and source in a
 * FragmentCourseComment_ViewBinding.
 */
package com.pelnevo.ccfa.course.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentCourseComment_ViewBinder implements ViewBinder<FragmentCourseComment> {
  @Override
  public Unbinder bind(Finder finder, FragmentCourseComment target, Object source) {
    return new FragmentCourseComment_ViewBinding<>(target, finder, source);
  }
}
