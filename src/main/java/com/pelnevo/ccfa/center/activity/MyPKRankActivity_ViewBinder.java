/*
 * Binds a MyPKRankActivity for ButterKnife by creating a MyPKRankActivity_ViewBinding, which is
 * returned as the Unbinder.
 */
package com.pelnevo.ccfa.center.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyPKRankActivity_ViewBinder implements ViewBinder<MyPKRankActivity> {
  @Override public Unbinder bind(Finder finder, MyPKRankActivity target, Object source) {
    return new MyPKRankActivity_ViewBinding<>(target, finder, source);
  }
}
