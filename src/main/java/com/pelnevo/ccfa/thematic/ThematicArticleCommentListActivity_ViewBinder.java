/*
 * Returns a new ThematicArticleCommentListActivity_ViewBinding, which fills the activity's seven
 * bound views from source and can clear them later.
 */
package com.pelnevo.ccfa.thematic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ThematicArticleCommentListActivity_ViewBinder implements ViewBinder<ThematicArticleCommentListActivity> {
  @Override
  public Unbinder bind(Finder finder, ThematicArticleCommentListActivity target, Object source) {
    return new ThematicArticleCommentListActivity_ViewBinding<>(target, finder, source);
  }
}
