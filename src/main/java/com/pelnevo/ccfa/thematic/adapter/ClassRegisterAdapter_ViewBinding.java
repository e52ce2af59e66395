/*
 * On construction, assigns a ClassRegisterAdapter's username, phone_number and register_time text
 * views from the source. unbind sets all three to null and releases the target, and a second
 * unbind throws IllegalStateException.
 */
package com.pelnevo.ccfa.thematic.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class ClassRegisterAdapter_ViewBinding<T extends ClassRegisterAdapter> implements Unbinder {
  protected T target;

  public ClassRegisterAdapter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A missing id, or a view of another type, makes these lookups fail.
    target.username = finder.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.phone_number = finder.findRequiredViewAsType(source, R.id.phone_number, "field 'phone_number'", TextView.class);
    target.register_time = finder.findRequiredViewAsType(source, R.id.register_time, "field 'register_time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.username = null;
    target.phone_number = null;
    target.register_time = null;

    this.target = null;
  }
}
