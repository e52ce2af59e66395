/*
 * Binds views for FragmentThematicMyList: bind creates a FragmentThematicMyList_ViewBinding for
 * the target and source and returns it as the Unbinder.
 */
package com.pelnevo.ccfa.thematic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentThematicMyList_ViewBinder implements ViewBinder<FragmentThematicMyList> {
  @Override
  public Unbinder bind(final Finder finder, final FragmentThematicMyList target, Object source) {
    return new FragmentThematicMyList_ViewBinding<>(target, finder, source);
  }
}
