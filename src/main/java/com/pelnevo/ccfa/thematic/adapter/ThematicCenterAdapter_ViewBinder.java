/*
 * Lets ButterKnife bind a ThematicCenterAdapter's views by creating a
 * ThematicCenterAdapter_ViewBinding for the given target, finder and source.
 */
package com.pelnevo.ccfa.thematic.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ThematicCenterAdapter_ViewBinder
    implements ViewBinder<ThematicCenterAdapter> {
  @Override public Unbinder bind(Finder finder, ThematicCenterAdapter target, Object source) {
    return new ThematicCenterAdapter_ViewBinding<>(target, finder, source);
  }
}
