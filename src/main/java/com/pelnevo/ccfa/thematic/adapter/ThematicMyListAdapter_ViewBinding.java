/*
 * Looks up the five views of a list row by id and stores them in ThematicMyListAdapter's fields,
 * and unbind later clears those fields and the target. The constructor must finish before
 * doBindViewHolder reads the fields, and unbind can be called only once.
 */
package com.pelnevo.ccfa.thematic.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class ThematicMyListAdapter_ViewBinding<T extends ThematicMyListAdapter> implements Unbinder {
  protected T target;

  public ThematicMyListAdapter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.itemImage = finder.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", ImageView.class);
    target.itemTitle = finder.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemDate = finder.findRequiredViewAsType(source, R.id.item_date, "field 'itemDate'", TextView.class);
    target.itemDay = finder.findRequiredViewAsType(source, R.id.item_day, "field 'itemDay'", TextView.class);
    target.itemStatus = finder.findRequiredViewAsType(source, R.id.item_status, "field 'itemStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeat call throws here, since the first unbind cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.itemImage = null;
    target.itemTitle = null;
    target.itemDate = null;
    target.itemDay = null;
    target.itemStatus = null;

    this.target = null;
  }
}
