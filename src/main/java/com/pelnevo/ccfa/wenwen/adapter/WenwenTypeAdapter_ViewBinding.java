/*
 * Looks up a type-name TextView and a delete ImageView in the source and assigns them to the
 * adapter. On unbind it nulls both fields and drops the target, so a second unbind finds no target
 * and throws IllegalStateException.
 */
package com.pelnevo.ccfa.wenwen.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class WenwenTypeAdapter_ViewBinding<T extends WenwenTypeAdapter> implements Unbinder {
  protected T target;

  public WenwenTypeAdapter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.typeName = finder.findRequiredViewAsType(source, R.id.type_name, "field 'typeName'", TextView.class);
    target.typeDelete = finder.findRequiredViewAsType(source, R.id.type_delete, "field 'typeDelete'", ImageView.class);

  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.typeName = null;
    target.typeDelete = null;

    this.target = null;
  }
}
