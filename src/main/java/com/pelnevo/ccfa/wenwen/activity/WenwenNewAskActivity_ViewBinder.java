/*
 * Binds a WenwenNewAskActivity: bind creates the WenwenNewAskActivity_ViewBinding that fills its
 * view fields and returns it as the Unbinder.
 */
package com.pelnevo.ccfa.wenwen.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WenwenNewAskActivity_ViewBinder implements ViewBinder<WenwenNewAskActivity> {
  @Override
  public Unbinder bind(Finder finder, WenwenNewAskActivity target, Object source) {
    return new WenwenNewAskActivity_ViewBinding<>(target, finder, source);
  }
}
