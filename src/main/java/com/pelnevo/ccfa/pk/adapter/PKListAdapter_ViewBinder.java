/*
 * Creates a PKListAdapter_ViewBinding that fills the adapter's nine bound view fields from the
 * given source.
 */
package com.pelnevo.ccfa.pk.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PKListAdapter_ViewBinder implements ViewBinder<PKListAdapter> {
  @Override
  public Unbinder bind(Finder finder, PKListAdapter target, Object source) {
    return new PKListAdapter_ViewBinding<>(target, finder, source);
  }
}
