/*
 * Sets the adapter's three TextView fields once, at construction, and clears them in unbind. After
 * that the binding holds no target and rejects another unbind.
 */
package com.pelnevo.ccfa.thematic.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

/**
 * Binds username, phone_number and sign_status; all three views are required.
 */
public class ClassSignDetailAdapter_ViewBinding<T extends ClassSignDetailAdapter> implements Unbinder {
  protected T target;

  public ClassSignDetailAdapter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws here, naming the field, if the row lacks this id or holds another view type under it.
    target.username = finder.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.phone_number = finder.findRequiredViewAsType(source, R.id.phone_number, "field 'phone_number'", TextView.class);
    target.sign_status = finder.findRequiredViewAsType(source, R.id.sign_status, "field 'sign_status'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind on a binding whose target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.username = null;
    target.phone_number = null;
    target.sign_status = null;

    this.target = null;
  }
}
