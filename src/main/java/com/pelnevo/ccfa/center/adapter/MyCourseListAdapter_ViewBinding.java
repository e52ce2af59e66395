/*
 * Looks up each view of a MyCourseListAdapter row inside the given source and stores it in the
 * adapter's matching field, and on unbind sets those same fields back to null. The constructor
 * does every lookup at once and keeps the adapter as its target. Unbind needs that target and can
 * run only once.
 */
package com.pelnevo.ccfa.center.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.github.ornolfr.ratingview.RatingView;
import com.pelnevo.ccfa.R;

public class MyCourseListAdapter_ViewBinding<T extends MyCourseListAdapter> implements Unbinder {
  protected T target;

  public MyCourseListAdapter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: if the id is absent or the view has another type, ButterKnife
    // throws, and the quoted field name appears in the error message.
    target.mycouresImg = finder.findRequiredViewAsType(source, R.id.mycoures_img, "field 'mycouresImg'", ImageView.class);
    target.mycouresTitle = finder.findRequiredViewAsType(source, R.id.mycoures_title, "field 'mycouresTitle'", TextView.class);
    target.mycouresRating = finder.findRequiredViewAsType(source, R.id.mycoures_rating, "field 'mycouresRating'", RatingView.class);
    target.mycouresStartNumber = finder.findRequiredViewAsType(source, R.id.mycoures_start_number, "field 'mycouresStartNumber'", TextView.class);
    target.mycouresTime = finder.findRequiredViewAsType(source, R.id.mycoures_time, "field 'mycouresTime'", TextView.class);
    target.mycourseLearning = finder.findRequiredViewAsType(source, R.id.mycourse_learning, "field 'mycourseLearning'", TextView.class);
    target.my_course_item_ll = finder.findRequiredViewAsType(source, R.id.my_course_item_ll, "field 'my_course_item_ll'", LinearLayout.class);
    target.mycoures_extent_type1 = finder.findRequiredViewAsType(source, R.id.mycoures_extent_type1, "field 'mycoures_extent_type1'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws IllegalStateException instead of
    // clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mycouresImg = null;
    target.mycouresTitle = null;
    target.mycouresRating = null;
    target.mycouresStartNumber = null;
    target.mycouresTime = null;
    target.mycourseLearning = null;
    target.my_course_item_ll = null;
    target.mycoures_extent_type1 = null;

    // The target is dropped last so that the check above catches any repeat call.
    this.target = null;
  }
}
