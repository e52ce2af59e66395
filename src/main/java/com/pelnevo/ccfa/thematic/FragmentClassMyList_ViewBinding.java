/*
 * Finds the view with id pullLoadMoreRecyclerView in source, as a PullLoadMoreRecyclerView, and
 * stores it in the fragment's field. unbind clears that field and the held target.
 */
package com.pelnevo.ccfa.thematic;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class FragmentClassMyList_ViewBinding<T extends FragmentClassMyList> implements Unbinder {
  protected T target;

  public FragmentClassMyList_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.pullLoadMoreRecyclerView = finder.findRequiredViewAsType(source, R.id.pullLoadMoreRecyclerView, "field 'pullLoadMoreRecyclerView'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullLoadMoreRecyclerView = null;

    this.target = null;
  }
}
