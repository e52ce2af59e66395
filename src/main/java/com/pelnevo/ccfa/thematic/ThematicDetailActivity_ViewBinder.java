/*
 * Gives ButterKnife a bind call that creates a ThematicDetailActivity_ViewBinding, which fills the
 * activity's bound views and is returned as their Unbinder.
 */
package com.pelnevo.ccfa.thematic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ThematicDetailActivity_ViewBinder implements ViewBinder<ThematicDetailActivity> {
  @Override public Unbinder bind(Finder finder, ThematicDetailActivity target, Object source) {
    return new ThematicDetailActivity_ViewBinding<>(target, finder, source);
  }
}
