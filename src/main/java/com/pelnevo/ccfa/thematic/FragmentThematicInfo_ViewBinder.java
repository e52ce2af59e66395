/*
 * Creates a FragmentThematicInfo_ViewBinding for the fragment; that object fills the fragment's
 * view fields and serves as its Unbinder.
 */
package com.pelnevo.ccfa.thematic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentThematicInfo_ViewBinder implements ViewBinder<FragmentThematicInfo> {
  @Override
  public Unbinder bind(Finder finder, FragmentThematicInfo target, Object source) {
    return new FragmentThematicInfo_ViewBinding<>(target, finder, source);
  }
}
