/*
 * Hands a SearchExamAdapter.ViewHolder, a Finder and the row view to the binding class, whose
 * constructor does every lookup and which serves as the Unbinder.
 */
package com.pelnevo.ccfa.home.fragment.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchExamAdapter$ViewHolder_ViewBinder implements ViewBinder<SearchExamAdapter.ViewHolder> {
  @Override public Unbinder bind(Finder finder, SearchExamAdapter.ViewHolder target, Object source) {
    return new SearchExamAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
