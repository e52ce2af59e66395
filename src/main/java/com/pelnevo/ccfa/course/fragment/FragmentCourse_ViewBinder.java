/*
 * Butter Knife binder for FragmentCourse: bind creates a FragmentCourse_ViewBinding from the
 * target, finder and source.
 */
package com.pelnevo.ccfa.course.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentCourse_ViewBinder implements ViewBinder<FragmentCourse> {
  @Override
  public Unbinder bind(Finder finder, FragmentCourse target, Object source) {
    return new FragmentCourse_ViewBinding<>(target, finder, source);
  }
}
