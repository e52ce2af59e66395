/*
 * Creates a FragmentClassMyList_ViewBinding for the fragment; that object fills the fragment's
 * view field and serves as its Unbinder.
 */
package com.pelnevo.ccfa.thematic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentClassMyList_ViewBinder implements ViewBinder<FragmentClassMyList> {
  @Override
  public Unbinder bind(Finder finder, FragmentClassMyList target, Object source) {
    return new FragmentClassMyList_ViewBinding<>(target, finder, source);
  }
}
