/*
 * Lets ButterKnife bind a WenwenListAdapter by passing the target, finder and source to
 * WenwenListAdapter_ViewBinding.
 */
package com.pelnevo.ccfa.wenwen.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WenwenListAdapter_ViewBinder implements ViewBinder<WenwenListAdapter> {
  @Override
  public Unbinder bind(Finder finder, WenwenListAdapter target, Object source) {
    return new WenwenListAdapter_ViewBinding<>(target, finder, source);
  }
}
