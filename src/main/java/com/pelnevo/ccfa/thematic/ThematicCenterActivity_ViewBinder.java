/*
 * Butter Knife entry point that binds a ThematicCenterActivity by creating a
 * ThematicCenterActivity_ViewBinding, which fills its annotated view fields from source through
 * finder.
 */
package com.pelnevo.ccfa.thematic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ThematicCenterActivity_ViewBinder implements ViewBinder<ThematicCenterActivity> {
  @Override
  public Unbinder bind(Finder finder, ThematicCenterActivity target, Object source) {
    return new ThematicCenterActivity_ViewBinding<>(target, finder, source);
  }
}
