/*
 * Lets ButterKnife create a ThematicStageAdapter_ViewBinding that fills the adapter's view fields
 * from the given source.
 */
package com.pelnevo.ccfa.thematic.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ThematicStageAdapter_ViewBinder implements ViewBinder<ThematicStageAdapter> {
  @Override
  public Unbinder bind(Finder finder, ThematicStageAdapter target, Object source) {
    return new ThematicStageAdapter_ViewBinding<>(target, finder, source);
  }
}
