/*
 * Implements Butter Knife's ViewBinder hook for CenterResarchActivity by returning a new
 * CenterResarchActivity_ViewBinding built over the given source.
 */
package com.pelnevo.ccfa.center.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CenterResarchActivity_ViewBinder
    implements ViewBinder<CenterResarchActivity> {
  @Override
  public Unbinder bind(Finder finder, CenterResarchActivity target, Object source) {
    return new CenterResarchActivity_ViewBinding<>(target, finder, source);
  }
}
