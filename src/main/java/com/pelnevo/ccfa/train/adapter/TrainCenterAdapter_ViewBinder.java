/*
 * Hands ButterKnife a TrainCenterAdapter_ViewBinding for the given adapter and source. That
 * binding's lookups fill the adapter's view fields and are undone by the Unbinder it returns.
 */
package com.pelnevo.ccfa.train.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrainCenterAdapter_ViewBinder implements ViewBinder<TrainCenterAdapter> {
  @Override
  public Unbinder bind(Finder finder, TrainCenterAdapter target, Object source) {
    return new TrainCenterAdapter_ViewBinding<>(target, finder, source);
  }
}
