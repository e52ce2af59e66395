/*
 * Its bind method creates a SearchTrainAdapter$ViewHolder_ViewBinding, which fills the holder's
 * view fields from source, and returns it as the Unbinder.
 */
package com.pelnevo.ccfa.home.fragment.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchTrainAdapter$ViewHolder_ViewBinder
    implements ViewBinder<SearchTrainAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SearchTrainAdapter.ViewHolder target, Object source) {
    return new SearchTrainAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
