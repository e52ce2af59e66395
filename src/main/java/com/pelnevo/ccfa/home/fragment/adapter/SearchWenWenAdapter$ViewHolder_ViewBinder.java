/*
 * Its bind method creates a SearchWenWenAdapter$ViewHolder_ViewBinding, which fills the holder's
 * view fields from source, and returns it as the Unbinder.
 */
package com.pelnevo.ccfa.home.fragment.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchWenWenAdapter$ViewHolder_ViewBinder
    implements ViewBinder<SearchWenWenAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SearchWenWenAdapter.ViewHolder target, Object source) {
    return new SearchWenWenAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
