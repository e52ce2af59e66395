/*
 * Binds a MyDownloadActivity for ButterKnife by building a MyDownloadActivity_ViewBinding, which
 * resolves the views immediately and is returned as the Unbinder.
 */
package com.pelnevo.ccfa.center.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyDownloadActivity_ViewBinder implements ViewBinder<MyDownloadActivity> {
  @Override public Unbinder bind(Finder finder, MyDownloadActivity target, Object source) {
    return new MyDownloadActivity_ViewBinding<>(target, finder, source);
  }
}
