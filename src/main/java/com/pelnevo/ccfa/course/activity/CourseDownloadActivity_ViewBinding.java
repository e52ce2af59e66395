/*
 * Fills three view fields of a CourseDownloadActivity from required views found by id: the
 * download ListView and two TextViews. A missing id or a wrong view class fails at the lookup for
 * that field. unbind() clears the same three fields and the target, so it can run only once.
 */
package com.pelnevo.ccfa.course.activity;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class CourseDownloadActivity_ViewBinding<T extends CourseDownloadActivity> implements Unbinder {
  protected T target;

  public CourseDownloadActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.course_download_list = finder.findRequiredViewAsType(source, R.id.course_download_list, "field 'course_download_list'", ListView.class);
    target.course_download_checkall_tv = finder.findRequiredViewAsType(source, R.id.course_download_checkall_tv, "field 'course_download_checkall_tv'", TextView.class);
    target.course_download_tv = finder.findRequiredViewAsType(source, R.id.course_download_tv, "field 'course_download_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // These are the same three fields set in the constructor, and any new binding needs a matching
    // null here.
    target.course_download_list = null;
    target.course_download_checkall_tv = null;
    target.course_download_tv = null;

    this.target = null;
  }
}
