/*
 * Sets the adapter's cover image, title and time fields from the source view, using the
 * mycoures_img, mycoures_title and mycoures_time ids, and nulls them on unbind. Each lookup throws
 * if its view is missing or of another type. Calling unbind twice throws IllegalStateException.
 */
package com.pelnevo.ccfa.center.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class MyCertificateCourseListAdapter_ViewBinding<T extends MyCertificateCourseListAdapter> implements Unbinder {
  protected T target;

  public MyCertificateCourseListAdapter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mycouresImg = finder.findRequiredViewAsType(source, R.id.mycoures_img, "field 'mycouresImg'", ImageView.class);
    target.mycouresTitle = finder.findRequiredViewAsType(source, R.id.mycoures_title, "field 'mycouresTitle'", TextView.class);
    target.mycouresTime = finder.findRequiredViewAsType(source, R.id.mycoures_time, "field 'mycouresTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mycouresImg = null;
    target.mycouresTitle = null;
    target.mycouresTime = null;

    this.target = null;
  }
}
