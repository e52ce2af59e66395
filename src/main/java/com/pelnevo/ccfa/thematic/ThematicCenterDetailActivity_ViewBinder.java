/*
 * Butter Knife entry point: bind takes Resources from the source's context and returns a new
 * ThematicCenterDetailActivity_ViewBinding, which fills the target's fields and serves as its
 * Unbinder.
 */
package com.pelnevo.ccfa.thematic;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the view binding for {@link ThematicCenterDetailActivity}.
 */
public final class ThematicCenterDetailActivity_ViewBinder implements ViewBinder<ThematicCenterDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, ThematicCenterDetailActivity target, Object source) {
    final Resources res = finder.getContext(source).getResources();
    return new ThematicCenterDetailActivity_ViewBinding<>(target, finder, source, res);
  }
}
