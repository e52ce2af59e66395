/*
 * Creates a PKCategoryActivity_ViewBinding for the target activity, which fills the activity's two
 * bound view fields from the given source.
 */
package com.pelnevo.ccfa.pk.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PKCategoryActivity_ViewBinder implements ViewBinder<PKCategoryActivity> {
  @Override
  public Unbinder bind(Finder finder, PKCategoryActivity target, Object source) {
    return new PKCategoryActivity_ViewBinding<>(target, finder, source);
  }
}
