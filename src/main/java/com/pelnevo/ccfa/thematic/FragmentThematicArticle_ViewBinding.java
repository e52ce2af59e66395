/*
 * Finds the view with id recyclerView in source, as a PullLoadMoreRecyclerView, and stores it in
 * articleRecyclerView. unbind clears that field and the held target.
 */
package com.pelnevo.ccfa.thematic;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class FragmentThematicArticle_ViewBinding<T extends FragmentThematicArticle> implements Unbinder {
  protected T target;

  public FragmentThematicArticle_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.articleRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'articleRecyclerView'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.articleRecyclerView = null;

    this.target = null;
  }
}
