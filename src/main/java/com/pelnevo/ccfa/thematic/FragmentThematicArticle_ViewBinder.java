/*
 * Creates a FragmentThematicArticle_ViewBinding for the fragment; that object fills the fragment's
 * view field and serves as its Unbinder.
 */
package com.pelnevo.ccfa.thematic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentThematicArticle_ViewBinder implements ViewBinder<FragmentThematicArticle> {
  @Override
  public Unbinder bind(Finder finder, FragmentThematicArticle target, Object source) {
    return new FragmentThematicArticle_ViewBinding<>(target, finder, source);
  }
}
