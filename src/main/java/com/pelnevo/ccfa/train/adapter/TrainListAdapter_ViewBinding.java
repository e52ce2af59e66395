/*
 * Fills a TrainListAdapter's six view fields by looking up each id in a source object as the
 * expected type, and clears them on unbind. Every lookup is required and runs in the constructor,
 * so the row layout must contain all six ids, including item_day and train_item_ll.
 */
package com.pelnevo.ccfa.train.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class TrainListAdapter_ViewBinding<T extends TrainListAdapter> implements Unbinder {
  protected T target;

  public TrainListAdapter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.itemImage = finder.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", ImageView.class);
    target.itemTitle = finder.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemDate = finder.findRequiredViewAsType(source, R.id.item_date, "field 'itemDate'", TextView.class);
    target.itemDay = finder.findRequiredViewAsType(source, R.id.item_day, "field 'itemDay'", TextView.class);
    target.itemStatus = finder.findRequiredViewAsType(source, R.id.item_status, "field 'itemStatus'", TextView.class);
    target.train_item_ll = finder.findRequiredViewAsType(source,R.id.train_item_ll,"field 'train_item_ll'",LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A binding can be released once. After unbind nulls the fields and the target, any further
    // call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemImage = null;
    target.itemTitle = null;
    target.itemDate = null;
    target.itemDay = null;
    target.itemStatus = null;
    target.train_item_ll=null;
    this.target = null;
  }
}
