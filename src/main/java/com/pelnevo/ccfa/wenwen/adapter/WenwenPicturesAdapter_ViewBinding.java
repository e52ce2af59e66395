/*
 * Looks up pictures and pictures_delete in the source as ImageViews and stores them in the
 * adapter's fields. Unbind nulls both fields, and a second unbind throws because target is already
 * cleared.
 */
package com.pelnevo.ccfa.wenwen.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class WenwenPicturesAdapter_ViewBinding<T extends WenwenPicturesAdapter> implements Unbinder {
  protected T target;

  public WenwenPicturesAdapter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.pictures = finder.findRequiredViewAsType(source, R.id.pictures, "field 'pictures'", ImageView.class);
    target.picturesDelete = finder.findRequiredViewAsType(source, R.id.pictures_delete, "field 'picturesDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pictures = null;
    target.picturesDelete = null;

    this.target = null;
  }
}
