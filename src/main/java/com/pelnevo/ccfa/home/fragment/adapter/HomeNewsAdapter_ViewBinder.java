/*
 * Lets ButterKnife bind a HomeNewsAdapter by creating a HomeNewsAdapter_ViewBinding, which looks
 * up the views at once and is returned as the Unbinder.
 */
package com.pelnevo.ccfa.home.fragment.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeNewsAdapter_ViewBinder implements ViewBinder<HomeNewsAdapter> {
  @Override
  public Unbinder bind(Finder finder, HomeNewsAdapter target, Object source) {
    return new HomeNewsAdapter_ViewBinding<>(target, finder, source);
  }
}
