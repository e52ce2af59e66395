/*
 * Assigns the three annotated TextViews of a TrainEvalAdapter from the source by id, and sets them
 * to null on unbind. Calling unbind a second time throws IllegalStateException because the target
 * reference has already been cleared.
 */
package com.pelnevo.ccfa.train.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class TrainEvalAdapter_ViewBinding<T extends TrainEvalAdapter> implements Unbinder {
  protected T target;

  public TrainEvalAdapter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.itemTitle = finder.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemStatus = finder.findRequiredViewAsType(source, R.id.item_status, "field 'itemStatus'", TextView.class);
    target.itemBegin = finder.findRequiredViewAsType(source, R.id.item_begin, "field 'itemBegin'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemTitle = null;
    target.itemStatus = null;
    target.itemBegin = null;

    this.target = null;
  }
}
