/*
 * The constructor fetches the required RecyclerView with id coursedetail into the fragment's
 * field, and a missing view fails at bind time. unbind nulls the field and then the target, so it
 * works only once.
 */
package com.pelnevo.ccfa.course.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

/**
 * Binds the detail list of the course detail page.
 */
public class FragmentCourseDetail_ViewBinding<T extends FragmentCourseDetail> implements Unbinder {
  protected T target;

  public FragmentCourseDetail_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.coursedetail = finder.findRequiredViewAsType(source, R.id.coursedetail, "field 'coursedetail'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.coursedetail = null;

    this.target = null;
  }
}
