/*
 * Gives ButterKnife a MyclctListAdapter_ViewBinding for the adapter, returned as the Unbinder that
 * later clears its bound views.
 */
package com.pelnevo.ccfa.center.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyclctListAdapter_ViewBinder implements ViewBinder<MyclctListAdapter> {
  @Override public Unbinder bind(Finder finder, MyclctListAdapter target, Object source) {
    return new MyclctListAdapter_ViewBinding<>(target, finder, source);
  }
}
