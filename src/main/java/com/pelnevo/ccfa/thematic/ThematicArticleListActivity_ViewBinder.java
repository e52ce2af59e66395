/*
 * Butter Knife entry point for ThematicArticleListActivity: bind returns a new
 * ThematicArticleListActivity_ViewBinding for the activity and its view source, and that object is
 * the Unbinder that releases the bindings.
 */
package com.pelnevo.ccfa.thematic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ThematicArticleListActivity_ViewBinder implements ViewBinder<ThematicArticleListActivity> {
  @Override public Unbinder bind(Finder finder, ThematicArticleListActivity target, Object source) {
    return new ThematicArticleListActivity_ViewBinding<>(target, finder, source);
  }
}
