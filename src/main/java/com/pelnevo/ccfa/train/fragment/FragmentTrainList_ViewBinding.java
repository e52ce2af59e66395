/*
 * Stores the required PullLoadMoreRecyclerView on a FragmentTrainList and clears it on unbind(). A
 * second unbind() throws IllegalStateException.
 */
package com.pelnevo.ccfa.train.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class FragmentTrainList_ViewBinding<T extends FragmentTrainList> implements Unbinder {
  protected T target;

  public FragmentTrainList_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.pullLoadMoreRecyclerView = finder.findRequiredViewAsType(source, R.id.pullLoadMoreRecyclerView, "field 'pullLoadMoreRecyclerView'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullLoadMoreRecyclerView = null;

    // Nulling target makes any later unbind() hit the guard above.
    this.target = null;
  }
}
