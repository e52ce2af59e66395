/*
 * Supplies ButterKnife with a binder for AnswerListViewHolder; each bind call creates a new
 * binding object that fills the holder's view fields from the given source.
 */
package com.pelnevo.ccfa.wenwen.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WenwenDetailAdapter$AnswerListViewHolder_ViewBinder implements ViewBinder<WenwenDetailAdapter.AnswerListViewHolder> {
  @Override
  public Unbinder bind(Finder finder, WenwenDetailAdapter.AnswerListViewHolder target, Object source) {
    return new WenwenDetailAdapter$AnswerListViewHolder_ViewBinding<>(target, finder, source);
  }
}
