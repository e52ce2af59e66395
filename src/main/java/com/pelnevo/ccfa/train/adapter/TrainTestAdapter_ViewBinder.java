/*
 * Hands a TrainTestAdapter to a new TrainTestAdapter_ViewBinding, which looks up its three
 * TextViews.
 */
package com.pelnevo.ccfa.train.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrainTestAdapter_ViewBinder implements ViewBinder<TrainTestAdapter> {
  @Override
  public Unbinder bind(Finder finder, TrainTestAdapter target, Object source) {
    return new TrainTestAdapter_ViewBinding<>(target, finder, source);
  }
}
