/*
 * Binds views for FragmentThematicInteraction: bind hands finder, target and source to a new
 * FragmentThematicInteraction_ViewBinding and returns it as the Unbinder.
 */
package com.pelnevo.ccfa.thematic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentThematicInteraction_ViewBinder implements ViewBinder<FragmentThematicInteraction> {
  @Override
  public Unbinder bind(final Finder finder, final FragmentThematicInteraction target, Object source) {
    return new FragmentThematicInteraction_ViewBinding<>(target, finder, source);
  }
}
