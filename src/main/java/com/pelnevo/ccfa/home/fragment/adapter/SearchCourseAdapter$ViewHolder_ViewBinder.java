/*
 * Hands a SearchCourseAdapter.ViewHolder, a Finder and the row view to the binding class, whose
 * constructor does every lookup and which serves as the Unbinder.
 */
package com.pelnevo.ccfa.home.fragment.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchCourseAdapter$ViewHolder_ViewBinder implements ViewBinder<SearchCourseAdapter.ViewHolder> {
  @Override public Unbinder bind(Finder finder, SearchCourseAdapter.ViewHolder target, Object source) {
    return new SearchCourseAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
