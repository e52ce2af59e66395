/*
 * View binding for AddressInfoActivity. The constructor looks up the four EditText fields in the
 * source by id, casts them and assigns them to the target; unbind sets them back to null and drops
 * the target.
 */
package com.pelnevo.ccfa.course.activity;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

/**
 * Binds the four input fields of the address form; each must be in the layout or binding throws.
 */
public class AddressInfoActivity_ViewBinding<T extends AddressInfoActivity> implements Unbinder {
  protected T target;

  public AddressInfoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.number = finder.findRequiredViewAsType(source, R.id.number, "field 'number'", EditText.class);
    target.address = finder.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.address_detail = finder.findRequiredViewAsType(source, R.id.address_detail, "field 'address_detail'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once: a second call finds target already null and throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.number = null;
    target.address = null;
    target.address_detail = null;

    this.target = null;
  }
}
