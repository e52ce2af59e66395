/*
 * Fills the five TextView fields of an arrangement MyViewHolder from its item layout, and clears
 * them again on unbind. Every lookup is required, so a layout missing any of these ids fails at
 * bind time with a message naming the field. Unbind works only once, because it nulls the stored
 * target.
 */
package com.pelnevo.ccfa.train.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class TrainArrangmentAdapter$MyViewHolder_ViewBinding<T extends TrainArrangmentAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  public TrainArrangmentAdapter$MyViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.itemTitle = finder.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemTime = finder.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", TextView.class);
    target.itemBegin = finder.findRequiredViewAsType(source, R.id.item_begin, "field 'itemBegin'", TextView.class);
    target.itemAddress = finder.findRequiredViewAsType(source, R.id.item_address, "field 'itemAddress'", TextView.class);
    target.item_zhiwu = finder.findRequiredViewAsType(source, R.id.item_zhiwu, "field 'item_zhiwu'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemTitle = null;
    target.itemTime = null;
    target.itemBegin = null;
    target.itemAddress = null;
    target.item_zhiwu = null;

    this.target = null;
  }
}
