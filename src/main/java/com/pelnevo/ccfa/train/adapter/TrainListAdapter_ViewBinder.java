/*
 * Creates a TrainListAdapter_ViewBinding, which fills the adapter's six view fields from the
 * source and serves as the Unbinder.
 */
package com.pelnevo.ccfa.train.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrainListAdapter_ViewBinder implements ViewBinder<TrainListAdapter> {
  @Override public Unbinder bind(Finder finder, TrainListAdapter target, Object source) {
    return new TrainListAdapter_ViewBinding<>(target, finder, source);
  }
}
