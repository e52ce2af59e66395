/*
 * Butter Knife entry point for ThematicArticleDetailActivity: bind passes the activity and its
 * view source to a new ThematicArticleDetailActivity_ViewBinding, which fills the activity's bound
 * fields.
 */
package com.pelnevo.ccfa.thematic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ThematicArticleDetailActivity_ViewBinder implements ViewBinder<ThematicArticleDetailActivity> {
  @Override public Unbinder bind(Finder finder, ThematicArticleDetailActivity target, Object source) {
    return new ThematicArticleDetailActivity_ViewBinding<>(target, finder, source);
  }
}
