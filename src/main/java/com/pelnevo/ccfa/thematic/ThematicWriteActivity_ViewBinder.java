/*
 * Butter Knife entry point that binds a ThematicWriteActivity by creating its
 * ThematicWriteActivity_ViewBinding from the given finder and source.
 */
package com.pelnevo.ccfa.thematic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ThematicWriteActivity_ViewBinder implements ViewBinder<ThematicWriteActivity> {
  @Override
  public Unbinder bind(Finder finder, ThematicWriteActivity target, Object source) {
    return new ThematicWriteActivity_ViewBinding<>(target, finder, source);
  }
}
