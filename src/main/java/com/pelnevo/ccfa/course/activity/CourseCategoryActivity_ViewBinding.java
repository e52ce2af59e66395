/*
 * Fills the two view fields of a CourseCategoryActivity, the category ListView and the
 * course_all_rl row, from required views found by id and cast to their declared classes. unbind()
 * nulls both fields and then the target.
 */
package com.pelnevo.ccfa.course.activity;

import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class CourseCategoryActivity_ViewBinding<T extends CourseCategoryActivity> implements Unbinder {
  protected T target;

  public CourseCategoryActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.course_category_listView = finder.findRequiredViewAsType(source, R.id.course_category_listView, "field 'course_category_listView'", ListView.class);
    target.course_all_rl = finder.findRequiredViewAsType(source, R.id.course_all_rl, "field 'course_all_rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.course_category_listView = null;
    target.course_all_rl = null;

    this.target = null;
  }
}
