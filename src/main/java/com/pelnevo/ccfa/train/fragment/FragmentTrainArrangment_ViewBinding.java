/*
 * Connects four view fields of a FragmentTrainArrangment to views in a layout source and later
 * disconnects them. The constructor looks up each id through the Finder, which requires the view
 * to exist and to have the given class. unbind nulls the same four fields and then drops the
 * target, so each binding can be cleared only once.
 */
package com.pelnevo.ccfa.train.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class FragmentTrainArrangment_ViewBinding<T extends FragmentTrainArrangment> implements Unbinder {
  protected T target;

  public FragmentTrainArrangment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view is missing or of another
    // class.
    target.arrangment_rcl = finder.findRequiredViewAsType(source, R.id.arrangment_rcl, "field 'arrangment_rcl'", RecyclerView.class);
    target.arrangment_date = finder.findRequiredViewAsType(source, R.id.arrangment_date, "field 'arrangment_date'", TextView.class);
    target.arrange_pre = finder.findRequiredViewAsType(source, R.id.arrange_pre, "field 'arrange_pre'", ImageView.class);
    target.arrange_next = finder.findRequiredViewAsType(source, R.id.arrange_next, "field 'arrange_next'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.arrangment_rcl = null;
    target.arrangment_date = null;
    target.arrange_pre = null;
    target.arrange_next = null;

    this.target = null;
  }
}
