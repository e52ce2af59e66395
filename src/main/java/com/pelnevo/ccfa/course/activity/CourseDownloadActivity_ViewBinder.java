/*
 * Hands binding of a CourseDownloadActivity to a new CourseDownloadActivity_ViewBinding, which
 * fills its three view fields and can clear them later.
 */
package com.pelnevo.ccfa.course.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CourseDownloadActivity_ViewBinder implements ViewBinder<CourseDownloadActivity> {
  @Override public Unbinder bind(Finder finder, CourseDownloadActivity target, Object source) {
    return new CourseDownloadActivity_ViewBinding<>(target, finder, source);
  }
}
