/*
 * Lets ButterKnife bind a WenwenDetailPicturesAdapter by passing the target, finder and source to
 * WenwenDetailPicturesAdapter_ViewBinding.
 */
package com.pelnevo.ccfa.wenwen.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WenwenDetailPicturesAdapter_ViewBinder implements ViewBinder<WenwenDetailPicturesAdapter> {
  @Override
  public Unbinder bind(Finder finder, WenwenDetailPicturesAdapter target, Object source) {
    return new WenwenDetailPicturesAdapter_ViewBinding<>(target, finder, source);
  }
}
