/*
 * Hands a TrainPxapAdapter row holder to a new TrainPxapAdapter$MyViewHolder_ViewBinding, which
 * does the view lookups and returns itself as the Unbinder.
 */
package com.pelnevo.ccfa.train.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrainPxapAdapter$MyViewHolder_ViewBinder implements ViewBinder<TrainPxapAdapter.MyViewHolder> {
  @Override
  public Unbinder bind(Finder finder, TrainPxapAdapter.MyViewHolder target, Object source) {
    return new TrainPxapAdapter$MyViewHolder_ViewBinding<>(target, finder, source);
  }
}
