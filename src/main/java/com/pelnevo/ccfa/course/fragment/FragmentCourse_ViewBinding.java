/*
 * Butter Knife binding that copies seven views from the source into FragmentCourse's fields when
 * it is built, and clears them on unbind. The constructor keeps the target so unbind can later set
 * the same fields back to null.
 */
package com.pelnevo.ccfa.course.fragment;

import android.support.design.widget.TabLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.pelnevo.mlearning.app.PulltoRefresh;

public class FragmentCourse_ViewBinding<T extends FragmentCourse> implements Unbinder {
  protected T target;

  public FragmentCourse_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup uses findRequiredViewAsType with the view id and the expected class; the quoted
    // string names the field being filled.
    target.courseTypeTopRl = finder.findRequiredViewAsType(source, R.id.course_type_top_rl, "field 'courseTypeTopRl'", RelativeLayout.class);
    target.course_list = finder.findRequiredViewAsType(source, R.id.course_list, "field 'course_list'", ListView.class);
    target.mycourse_center_tablayout = finder.findRequiredViewAsType(source, R.id.mycourse_center_tablayout, "field 'mycourse_center_tablayout'", TabLayout.class);
    target.course_pull_to_refresh = finder.findRequiredViewAsType(source, R.id.course_pull_to_refresh, "field 'course_pull_to_refresh'", PulltoRefresh.class);
    target.course_category = finder.findRequiredViewAsType(source, R.id.course_category, "field 'course_category'", ImageView.class);
    target.course_search = finder.findRequiredViewAsType(source, R.id.course_search, "field 'course_search'", ImageView.class);
    target.course_title = finder.findRequiredViewAsType(source, R.id.course_title, "field 'course_title'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once: after the first call target is null, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Sets every bound field back to null so the fragment holds no view references after
    // unbinding.
    target.courseTypeTopRl = null;
    target.course_list = null;
    target.mycourse_center_tablayout = null;
    target.course_pull_to_refresh = null;
    target.course_category = null;
    target.course_search = null;
    target.course_title = null;

    this.target = null;
  }
}
