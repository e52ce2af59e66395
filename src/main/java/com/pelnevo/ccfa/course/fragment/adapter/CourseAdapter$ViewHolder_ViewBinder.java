package com.pelnevo.ccfa.course.fragment.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * @generated
 */
public final class CourseAdapter$ViewHolder_ViewBinder implements ViewBinder<CourseAdapter.ViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final CourseAdapter.ViewHolder target,
      Object source) {
    return new CourseAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
