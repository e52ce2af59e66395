/*
 * Fills a TrainExerciseAdapter's three view fields by id from a source object and later clears
 * them. The constructor does every lookup at once. unbind nulls the fields and drops the target.
 */
package com.pelnevo.ccfa.train.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class TrainExerciseAdapter_ViewBinding<T extends TrainExerciseAdapter> implements Unbinder {
  protected T target;

  public TrainExerciseAdapter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.itemTitle = finder.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemStatus = finder.findRequiredViewAsType(source, R.id.item_status, "field 'itemStatus'", TextView.class);
    target.itemBegin = finder.findRequiredViewAsType(source, R.id.item_begin, "field 'itemBegin'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemTitle = null;
    target.itemStatus = null;
    target.itemBegin = null;

    this.target = null;
  }
}
