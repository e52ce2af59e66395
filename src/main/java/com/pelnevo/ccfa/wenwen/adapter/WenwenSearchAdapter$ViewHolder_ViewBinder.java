/*
 * Gives ButterKnife a binder for the search adapter's row holder. Each bind call returns a new
 * ViewBinding that fills the holder's views from the source.
 */
package com.pelnevo.ccfa.wenwen.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WenwenSearchAdapter$ViewHolder_ViewBinder implements ViewBinder<WenwenSearchAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, WenwenSearchAdapter.ViewHolder target, Object source) {
    return new com.pelnevo.ccfa.wenwen.adapter.WenwenSearchAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
