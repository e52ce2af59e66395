/*
 * Implements Butter Knife's ViewBinder hook for CenterNewsDetailActivity by returning a new
 * CenterNewsDetailActivity_ViewBinding built over the given source.
 */
package com.pelnevo.ccfa.center.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CenterNewsDetailActivity_ViewBinder
    implements ViewBinder<CenterNewsDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, CenterNewsDetailActivity target, Object source) {
    return new CenterNewsDetailActivity_ViewBinding<>(target, finder, source);
  }
}
