/*
 * Creates the MyRankCateDetailActivity_ViewBinding for an activity and returns it as the Unbinder
 * that later clears those views.
 */
package com.pelnevo.ccfa.center.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyRankCateDetailActivity_ViewBinder
    implements ViewBinder<MyRankCateDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, MyRankCateDetailActivity target, Object source) {
    return new MyRankCateDetailActivity_ViewBinding<>(target, finder, source);
  }
}
