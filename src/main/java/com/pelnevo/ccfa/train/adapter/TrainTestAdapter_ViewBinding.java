/*
 * Assigns the three TextView fields of a TrainTestAdapter from the given source and nulls them on
 * unbind. The lookups fail at once if an id is absent or is not a TextView. The unbind can be
 * called once; a second call throws because target is cleared.
 */
package com.pelnevo.ccfa.train.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class TrainTestAdapter_ViewBinding<T extends TrainTestAdapter> implements Unbinder {
  protected T target;

  public TrainTestAdapter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.itemTitle = finder.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemStatus = finder.findRequiredViewAsType(source, R.id.item_status, "field 'itemStatus'", TextView.class);
    target.itemBegin = finder.findRequiredViewAsType(source, R.id.item_begin, "field 'itemBegin'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemTitle = null;
    target.itemStatus = null;
    target.itemBegin = null;

    this.target = null;
  }
}
