/*
 * Lets ButterKnife bind an arrangement MyViewHolder by creating the matching ViewBinding, which
 * fills the holder's views from the source and is returned as the Unbinder that clears them later.
 */
package com.pelnevo.ccfa.train.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrainArrangmentAdapter$MyViewHolder_ViewBinder implements ViewBinder<TrainArrangmentAdapter.MyViewHolder> {
  @Override
  public Unbinder bind(Finder finder, TrainArrangmentAdapter.MyViewHolder target, Object source) {
    return new TrainArrangmentAdapter$MyViewHolder_ViewBinding<>(target, finder, source);
  }
}
