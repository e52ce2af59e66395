/*
 * Entry point for binding a detail row holder: bind builds the binding that fills the holder's
 * fields, and the returned Unbinder clears them again.
 */
package com.pelnevo.ccfa.wenwen.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WenwenDetailAdapter$DetailViewHolder_ViewBinder implements ViewBinder<WenwenDetailAdapter.DetailViewHolder> {
  @Override
  public Unbinder bind(Finder finder, WenwenDetailAdapter.DetailViewHolder target, Object source) {
    return new WenwenDetailAdapter$DetailViewHolder_ViewBinding<>(target, finder, source);
  }
}
