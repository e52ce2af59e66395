/*
 * Creates the view binding for a MyGroupListAdapter and returns it as the Unbinder built for
 * target from finder and source.
 */
package com.pelnevo.ccfa.center.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyGroupListAdapter_ViewBinder implements ViewBinder<MyGroupListAdapter> {
  @Override
  public Unbinder bind(Finder finder, MyGroupListAdapter target, Object source) {
    return new MyGroupListAdapter_ViewBinding<>(target, finder, source);
  }
}
