/*
 * Lets ButterKnife bind a WenwenLabelAdapter by passing the target, finder and source to
 * WenwenLabelAdapter_ViewBinding.
 */
package com.pelnevo.ccfa.wenwen.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WenwenLabelAdapter_ViewBinder implements ViewBinder<WenwenLabelAdapter> {
  @Override
  public Unbinder bind(Finder finder, WenwenLabelAdapter target, Object source) {
    return new WenwenLabelAdapter_ViewBinding<>(target, finder, source);
  }
}
