/*
 * Fills each annotated view field of a TrainCourseAdapter from the source's view tree by id and
 * expected type, and sets them back to null on unbind. The description string passed to
 * findRequiredViewAsType names the field for the library's error when a view is missing. After
 * unbind the binding holds no target, and a second unbind throws IllegalStateException.
 */
package com.pelnevo.ccfa.train.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.github.ornolfr.ratingview.RatingView;
import com.pelnevo.ccfa.R;

public class TrainCourseAdapter_ViewBinding<T extends TrainCourseAdapter> implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbind uses it to detect a repeated
   * call.
   */
  protected T target;

  public TrainCourseAdapter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.img = finder.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.txtTitle = finder.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtInfo = finder.findRequiredViewAsType(source, R.id.txt_info, "field 'txtInfo'", TextView.class);
    target.txtTime = finder.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.rating = finder.findRequiredViewAsType(source, R.id.rating, "field 'rating'", RatingView.class);
    target.txtLearning = finder.findRequiredViewAsType(source, R.id.txt_learning, "field 'txtLearning'", TextView.class);
    target.txtStartNumber = finder.findRequiredViewAsType(source, R.id.txt_start_number, "field 'txtStartNumber'", TextView.class);
    target.coure_item_ll = finder.findRequiredViewAsType(source, R.id.coure_item_ll, "field 'coure_item_ll'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of clearing fields on a target that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.txtTitle = null;
    target.txtInfo = null;
    target.txtTime = null;
    target.rating = null;
    target.txtLearning = null;
    target.txtStartNumber = null;
    target.coure_item_ll = null;

    this.target = null;
  }
}
