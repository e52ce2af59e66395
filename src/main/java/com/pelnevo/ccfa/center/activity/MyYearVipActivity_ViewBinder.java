/*
 * Creates the MyYearVipActivity_ViewBinding that attaches the six views and returns it as the
 * Unbinder that clears them.
 */
package com.pelnevo.ccfa.center.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyYearVipActivity_ViewBinder implements ViewBinder<MyYearVipActivity> {
  @Override
  public Unbinder bind(Finder finder, MyYearVipActivity target, Object source) {
    return new MyYearVipActivity_ViewBinding<>(target, finder, source);
  }
}
