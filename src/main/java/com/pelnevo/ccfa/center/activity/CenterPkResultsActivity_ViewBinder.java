/*
 * Implements Butter Knife's ViewBinder hook for CenterPkResultsActivity by returning a new
 * CenterPkResultsActivity_ViewBinding built over the given source.
 */
package com.pelnevo.ccfa.center.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CenterPkResultsActivity_ViewBinder
    implements ViewBinder<CenterPkResultsActivity> {
  @Override
  public Unbinder bind(Finder finder, CenterPkResultsActivity target, Object source) {
    return new CenterPkResultsActivity_ViewBinding<>(target, finder, source);
  }
}
