/*
 * Gives ButterKnife a bind call that creates a ThematicCenterFragment_ViewBinding, which fills the
 * fragment's bound views and is returned as their Unbinder.
 */
package com.pelnevo.ccfa.thematic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ThematicCenterFragment_ViewBinder implements ViewBinder<ThematicCenterFragment> {
  @Override public Unbinder bind(Finder finder, ThematicCenterFragment target, Object source) {
    return new ThematicCenterFragment_ViewBinding<>(target, finder, source);
  }
}
