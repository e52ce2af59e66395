/*
 * Gives ButterKnife a factory for the search row holder, so each bind call returns a binding
 * object that fills the holder's view fields and can later clear them.
 */
package com.pelnevo.ccfa.course.fragment.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CourseSearchAdapter$ViewHolder_ViewBinder implements ViewBinder<CourseSearchAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CourseSearchAdapter.ViewHolder target, Object source) {
    return new CourseSearchAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
