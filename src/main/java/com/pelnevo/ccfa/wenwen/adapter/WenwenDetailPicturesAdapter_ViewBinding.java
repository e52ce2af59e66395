/*
 * Sets the adapter's pictures field to the ImageView with id pictures found in source, and nulls
 * it on unbind. The lookup fails if the id is absent or the view is not an ImageView.
 */
package com.pelnevo.ccfa.wenwen.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class WenwenDetailPicturesAdapter_ViewBinding<T extends WenwenDetailPicturesAdapter> implements Unbinder {
  protected T target;

  public WenwenDetailPicturesAdapter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.pictures = finder.findRequiredViewAsType(source, R.id.pictures, "field 'pictures'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pictures = null;

    this.target = null;
  }
}
