/*
 * Hands binding of a BuyCourseActivity to a new BuyCourseActivity_ViewBinding, which fills its
 * view fields and can clear them later.
 */
package com.pelnevo.ccfa.course.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BuyCourseActivity_ViewBinder implements ViewBinder<BuyCourseActivity> {
  @Override public Unbinder bind(Finder finder, BuyCourseActivity target, Object source) {
    return new BuyCourseActivity_ViewBinding<>(target, finder, source);
  }
}
