/*
 * Lets ButterKnife bind a KnowledgeSearchListAdapter.ViewHolder by creating a
 * KnowledgeSearchListAdapter$ViewHolder_ViewBinding over the given source view.
 */
package com.pelnevo.ccfa.home.fragment.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class KnowledgeSearchListAdapter$ViewHolder_ViewBinder implements ViewBinder<KnowledgeSearchListAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, KnowledgeSearchListAdapter.ViewHolder target, Object source) {
    return new KnowledgeSearchListAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
