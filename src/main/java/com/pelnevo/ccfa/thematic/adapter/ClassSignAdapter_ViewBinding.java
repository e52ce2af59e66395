/*
 * Ties ClassSignAdapter's sign_name and sign_time fields to one row's views and clears them on
 * unbind.
 */
package com.pelnevo.ccfa.thematic.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

/**
 * Binds sign_name and sign_time; a missing view fails at bind time rather than later.
 */
public class ClassSignAdapter_ViewBinding<T extends ClassSignAdapter> implements Unbinder {
  protected T target;

  public ClassSignAdapter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws on a missing or mistyped view, naming the field.
    target.sign_name = finder.findRequiredViewAsType(source, R.id.sign_name, "field 'sign_name'", TextView.class);
    target.sign_time = finder.findRequiredViewAsType(source, R.id.sign_time, "field 'sign_time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Each instance unbinds once; after that its target is null and this line throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sign_name = null;
    target.sign_time = null;

    this.target = null;
  }
}
