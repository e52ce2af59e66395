/*
 * Assigns FragmentThematicMyList's single bound PullLoadMoreRecyclerView from source in the
 * constructor, failing when that id is absent or has another type, and clears it in unbind. A
 * second unbind call finds target null and throws IllegalStateException.
 */
package com.pelnevo.ccfa.thematic;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class FragmentThematicMyList_ViewBinding<T extends FragmentThematicMyList> implements Unbinder {
  protected T target;

  public FragmentThematicMyList_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.pullLoadMoreRecyclerView = finder.findRequiredViewAsType(source, R.id.pullLoadMoreRecyclerView, "field 'pullLoadMoreRecyclerView'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullLoadMoreRecyclerView = null;

    this.target = null;
  }
}
