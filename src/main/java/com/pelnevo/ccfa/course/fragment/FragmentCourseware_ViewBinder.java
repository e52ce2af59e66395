package com.pelnevo.ccfa.course.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * @generated
 */
@SuppressWarnings("ALL")
public final class FragmentCourseware_ViewBinder implements ViewBinder<FragmentCourseware> {
  @Override
  public Unbinder bind(Finder finder, FragmentCourseware target, Object source) {
    return new FragmentCourseware_ViewBinding<>(target, finder, source);
  }
}
