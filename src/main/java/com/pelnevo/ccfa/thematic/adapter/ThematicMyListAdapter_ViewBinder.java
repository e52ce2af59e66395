/*
 * Butter Knife entry point that binds a ThematicMyListAdapter by building a
 * ThematicMyListAdapter_ViewBinding over the given finder and source.
 */
package com.pelnevo.ccfa.thematic.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ThematicMyListAdapter_ViewBinder implements ViewBinder<ThematicMyListAdapter> {
  @Override public Unbinder bind(Finder finder, ThematicMyListAdapter target, Object source) {
    return new ThematicMyListAdapter_ViewBinding<>(target, finder, source);
  }
}
