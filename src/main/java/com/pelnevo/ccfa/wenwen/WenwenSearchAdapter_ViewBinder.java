/*
 * Lets ButterKnife bind a WenwenSearchAdapter by creating a WenwenSearchAdapter_ViewBinding that
 * fills its views from the given source.
 */
package com.pelnevo.ccfa.wenwen;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WenwenSearchAdapter_ViewBinder implements ViewBinder<WenwenSearchAdapter> {
  @Override
  public Unbinder bind(Finder finder, WenwenSearchAdapter target, Object source) {
    return new WenwenSearchAdapter_ViewBinding<>(target, finder, source);
  }
}
