/*
 * Called by ButterKnife to bind CenterGroupDetailsActivity; it returns a binding whose constructor
 * performs all the view lookups.
 */
package com.pelnevo.ccfa.center.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CenterGroupDetailsActivity_ViewBinder
    implements ViewBinder<CenterGroupDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, CenterGroupDetailsActivity target, Object source) {
    return new CenterGroupDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
