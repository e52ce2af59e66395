/*
 * Hands binding of an AddressInfoActivity to a new AddressInfoActivity_ViewBinding built from the
 * finder and source, and returns that as its Unbinder.
 */
package com.pelnevo.ccfa.course.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddressInfoActivity_ViewBinder implements ViewBinder<AddressInfoActivity> {
  @Override public Unbinder bind(Finder finder, AddressInfoActivity target, Object source) {
    return new AddressInfoActivity_ViewBinding<>(target, finder, source);
  }
}
