/*
 * Hands a SearchThematicAdapter.ViewHolder, a Finder and the row view to the binding class, whose
 * constructor does every lookup and which serves as the Unbinder.
 */
package com.pelnevo.ccfa.home.fragment.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchThematicAdapter$ViewHolder_ViewBinder implements ViewBinder<SearchThematicAdapter.ViewHolder> {
  @Override public Unbinder bind(Finder finder, SearchThematicAdapter.ViewHolder target, Object source) {
    return new SearchThematicAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
