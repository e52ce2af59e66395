/*
 * Gives ButterKnife a binder for WenwenTypeAdapter. Each bind call returns a new ViewBinding that
 * fills the adapter's name and delete views from the source.
 */
package com.pelnevo.ccfa.wenwen.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WenwenTypeAdapter_ViewBinder implements ViewBinder<WenwenTypeAdapter> {
  @Override
  public Unbinder bind(Finder finder, WenwenTypeAdapter target, Object source) {
    return new com.pelnevo.ccfa.wenwen.adapter.WenwenTypeAdapter_ViewBinding<>(target, finder, source);
  }
}
