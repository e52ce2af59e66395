/*
 * Creates the view binding for a MyCreditsListAdapter and returns it as the Unbinder that later
 * clears the adapter's view fields.
 */
package com.pelnevo.ccfa.center.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCreditsListAdapter_ViewBinder implements ViewBinder<MyCreditsListAdapter> {
  @Override
  public Unbinder bind(Finder finder, MyCreditsListAdapter target, Object source) {
    return new MyCreditsListAdapter_ViewBinding<>(target, finder, source);
  }
}
