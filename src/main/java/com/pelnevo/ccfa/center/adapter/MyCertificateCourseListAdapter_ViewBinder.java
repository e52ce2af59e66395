/*
 * Hands ButterKnife a binding for MyCertificateCourseListAdapter that looks up the cover image,
 * title and time views as soon as it is created.
 */
package com.pelnevo.ccfa.center.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCertificateCourseListAdapter_ViewBinder implements ViewBinder<MyCertificateCourseListAdapter> {
  @Override
  public Unbinder bind(Finder finder, MyCertificateCourseListAdapter target, Object source) {
    return new MyCertificateCourseListAdapter_ViewBinding<>(target, finder, source);
  }
}
