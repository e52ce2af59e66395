/*
 * Fills each view field of a SearchCourseAdapter.ViewHolder from the row view by resource id, and
 * clears those fields again on unbind. The constructor runs all seven lookups at once. unbind
 * nulls the same seven fields and drops the target, so one binding instance covers a single bind
 * and unbind cycle.
 */
package com.pelnevo.ccfa.home.fragment.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.github.ornolfr.ratingview.RatingView;
import com.pelnevo.ccfa.R;

public class SearchCourseAdapter$ViewHolder_ViewBinding<T extends SearchCourseAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SearchCourseAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is absent or
    // the view has another class, so the row layout must hold all seven ids.
    target.img = finder.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.txtTitle = finder.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtInfo = finder.findRequiredViewAsType(source, R.id.txt_info, "field 'txtInfo'", TextView.class);
    target.txtTime = finder.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.rating = finder.findRequiredViewAsType(source, R.id.rating, "field 'rating'", RatingView.class);
    target.txtLearning = finder.findRequiredViewAsType(source, R.id.txt_learning, "field 'txtLearning'", TextView.class);
    target.txtStartNumber = finder.findRequiredViewAsType(source, R.id.txt_start_number, "field 'txtStartNumber'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.txtTitle = null;
    target.txtInfo = null;
    target.txtTime = null;
    target.rating = null;
    target.txtLearning = null;
    target.txtStartNumber = null;

    this.target = null;
  }
}
