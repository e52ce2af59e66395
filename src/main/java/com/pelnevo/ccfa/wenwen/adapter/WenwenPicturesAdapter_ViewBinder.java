/*
 * Lets ButterKnife bind a WenwenPicturesAdapter by passing the target, finder and source to
 * WenwenPicturesAdapter_ViewBinding.
 */
package com.pelnevo.ccfa.wenwen.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WenwenPicturesAdapter_ViewBinder implements ViewBinder<WenwenPicturesAdapter> {
  @Override
  public Unbinder bind(Finder finder, WenwenPicturesAdapter target, Object source) {
    return new WenwenPicturesAdapter_ViewBinding<>(target, finder, source);
  }
}
