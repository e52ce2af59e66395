/*
 * Binds MyResarchListAdapter's title, time and time-label fields from the source view, each
 * required to exist as a TextView, and clears them in unbind. unbind nulls the target at its end,
 * so a second call throws IllegalStateException.
 */
package com.pelnevo.ccfa.center.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class MyResarchListAdapter_ViewBinding<T extends MyResarchListAdapter> implements Unbinder {
  protected T target;

  public MyResarchListAdapter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.myresarchTitle = finder.findRequiredViewAsType(source, R.id.myresarch_title, "field 'myresarchTitle'", TextView.class);
    target.myresarchTime =
        finder.findRequiredViewAsType(source, R.id.myresarch_time, "field 'myresarchTime'", TextView.class);
    target.myResearchTimeType =
        finder.findRequiredViewAsType(source, R.id.myresearch_time_type, "field 'myResearchTimeType'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myresarchTitle = null;
    target.myresarchTime = null;
    target.myResearchTimeType = null;

    this.target = null;
  }
}
