/*
 * Lets ButterKnife bind a WenwenCommonActivity by creating a WenwenCommonActivity_ViewBinding that
 * looks up the activity's views in the given source.
 */
package com.pelnevo.ccfa.wenwen.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WenwenCommonActivity_ViewBinder implements ViewBinder<WenwenCommonActivity> {
  @Override
  public Unbinder bind(Finder finder, WenwenCommonActivity target, Object source) {
    return new WenwenCommonActivity_ViewBinding<>(target, finder, source);
  }
}
