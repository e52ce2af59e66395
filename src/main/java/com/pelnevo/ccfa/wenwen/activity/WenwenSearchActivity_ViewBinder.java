/*
 * Binds a WenwenSearchActivity: bind creates the WenwenSearchActivity_ViewBinding that fills its
 * view fields and returns it as the Unbinder.
 */
package com.pelnevo.ccfa.wenwen.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WenwenSearchActivity_ViewBinder implements ViewBinder<WenwenSearchActivity> {
  @Override
  public Unbinder bind(Finder finder, WenwenSearchActivity target, Object source) {
    return new WenwenSearchActivity_ViewBinding<>(target, finder, source);
  }
}
