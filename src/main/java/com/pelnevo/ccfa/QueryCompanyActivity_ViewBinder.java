/*
 * Butter Knife entry point: bind passes target, finder and source to a new
 * QueryCompanyActivity_ViewBinding, which does the lookups.
 */
package com.pelnevo.ccfa;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QueryCompanyActivity_ViewBinder implements ViewBinder<QueryCompanyActivity> {
  @Override public Unbinder bind(Finder finder, QueryCompanyActivity target, Object source) {
    return new QueryCompanyActivity_ViewBinding<>(target, finder, source);
  }
}
