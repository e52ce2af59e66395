/*
 * Hands binding of a CourseCategoryActivity to a new CourseCategoryActivity_ViewBinding, which
 * fills its two view fields and can clear them later.
 */
package com.pelnevo.ccfa.course.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CourseCategoryActivity_ViewBinder implements ViewBinder<CourseCategoryActivity> {
  @Override public Unbinder bind(Finder finder, CourseCategoryActivity target, Object source) {
    return new CourseCategoryActivity_ViewBinding<>(target, finder, source);
  }
}
