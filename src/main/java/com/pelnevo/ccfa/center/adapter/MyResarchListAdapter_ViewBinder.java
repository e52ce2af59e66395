/*
 * Gives ButterKnife a MyResarchListAdapter_ViewBinding for the adapter, returned as the Unbinder
 * that later clears its three view fields.
 */
package com.pelnevo.ccfa.center.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyResarchListAdapter_ViewBinder implements ViewBinder<MyResarchListAdapter> {
  @Override public Unbinder bind(Finder finder, MyResarchListAdapter target, Object source) {
    return new MyResarchListAdapter_ViewBinding<>(target, finder, source);
  }
}
