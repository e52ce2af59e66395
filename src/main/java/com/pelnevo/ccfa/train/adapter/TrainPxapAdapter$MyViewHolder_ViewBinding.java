/*
 * Fills the five TextView fields of a TrainPxapAdapter row holder from a row view, and clears them
 * again on unbind. The constructor performs every lookup at once. The Unbinder it returns may be
 * used only once; a second unbind finds target null and throws.
 */
package com.pelnevo.ccfa.train.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class TrainPxapAdapter$MyViewHolder_ViewBinding<T extends TrainPxapAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  public TrainPxapAdapter$MyViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing from the row layout or is not a
    // TextView; the quoted field name identifies the field in that failure.
    target.itemTitle = finder.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemTime = finder.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", TextView.class);
    target.itemBegin = finder.findRequiredViewAsType(source, R.id.item_begin, "field 'itemBegin'", TextView.class);
    target.itemAddress = finder.findRequiredViewAsType(source, R.id.item_address, "field 'itemAddress'", TextView.class);
    target.item_zhiwu = finder.findRequiredViewAsType(source, R.id.item_zhiwu, "field 'item_zhiwu'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemTitle = null;
    target.itemTime = null;
    target.itemBegin = null;
    target.itemAddress = null;
    target.item_zhiwu = null;

    // Dropping target here is what makes a repeated unbind throw instead of silently doing
    // nothing.
    this.target = null;
  }
}
