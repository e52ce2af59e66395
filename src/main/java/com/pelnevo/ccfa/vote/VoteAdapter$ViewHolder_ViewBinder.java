/*
 * Lets ButterKnife bind a VoteAdapter.ViewHolder by creating a VoteAdapter$ViewHolder_ViewBinding
 * that looks up its views in the given source.
 */
package com.pelnevo.ccfa.vote;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VoteAdapter$ViewHolder_ViewBinder implements ViewBinder<VoteAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, VoteAdapter.ViewHolder target, Object source) {
    return new VoteAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
