/*
 * Creates the TrainMemberAdapter$ViewHolder_ViewBinding, which fills a member row's ViewHolder
 * fields from the source view, and returns it as the Unbinder.
 */
package com.pelnevo.ccfa.train.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrainMemberAdapter$ViewHolder_ViewBinder implements ViewBinder<TrainMemberAdapter.ViewHolder> {
  @Override public Unbinder bind(Finder finder, TrainMemberAdapter.ViewHolder target, Object source) {
    return new TrainMemberAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
