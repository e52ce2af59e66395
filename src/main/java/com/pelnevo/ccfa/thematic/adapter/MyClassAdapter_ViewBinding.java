/*
 * Points MyClassAdapter's cover, title, date and status fields at the card's views and clears them
 * in unbind. The binding allows one unbind only.
 */
package com.pelnevo.ccfa.thematic.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

/**
 * Binds the cover, title, date and status of one class card; all four views are required.
 */
public class MyClassAdapter_ViewBinding<T extends MyClassAdapter> implements Unbinder {
  protected T target;

  public MyClassAdapter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The cover must be an ImageView and the others TextViews; a mismatch or a missing id throws,
    // with the field named.
    target.itemImage = finder.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", ImageView.class);
    target.itemTitle = finder.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemDate = finder.findRequiredViewAsType(source, R.id.item_date, "field 'itemDate'", TextView.class);
    target.itemStatus = finder.findRequiredViewAsType(source, R.id.item_status, "field 'itemStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemImage = null;
    target.itemTitle = null;
    target.itemDate = null;
    target.itemStatus = null;

    this.target = null;
  }
}
