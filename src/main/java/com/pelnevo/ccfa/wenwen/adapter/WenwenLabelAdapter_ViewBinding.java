/*
 * Looks up label_name and label_delete in the source as a TextView and an ImageView and stores
 * them in the adapter's fields. Unbind nulls both fields, and a second unbind throws because
 * target is already cleared.
 */
package com.pelnevo.ccfa.wenwen.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class WenwenLabelAdapter_ViewBinding<T extends WenwenLabelAdapter> implements Unbinder {
  protected T target;

  public WenwenLabelAdapter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.labelName = finder.findRequiredViewAsType(source, R.id.label_name, "field 'labelName'", TextView.class);
    target.labelDelete = finder.findRequiredViewAsType(source, R.id.label_delete, "field 'labelDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.labelName = null;
    target.labelDelete = null;

    this.target = null;
  }
}
