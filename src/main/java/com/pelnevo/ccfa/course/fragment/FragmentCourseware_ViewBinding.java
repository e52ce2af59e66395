/*
 * On construction the fragment's courseware_list field receives the RecyclerView with that id, and
 * a layout without it fails immediately. unbind drops the field and then the target.
 */
package com.pelnevo.ccfa.course.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

/**
 * Binds the courseware list of the course detail page.
 */
public class FragmentCourseware_ViewBinding<T extends FragmentCourseware> implements Unbinder {
  protected T target;

  public FragmentCourseware_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.courseware_list = finder.findRequiredViewAsType(source, R.id.courseware_list, "field 'courseware_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.courseware_list = null;

    this.target = null;
  }
}
