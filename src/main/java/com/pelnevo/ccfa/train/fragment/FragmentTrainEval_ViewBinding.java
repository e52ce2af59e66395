/*
 * Binds FragmentTrainEval's single PullLoadMoreRecyclerView field from the layout and nulls it on
 * unbind. A missing or wrongly typed view fails at bind time, and unbinding twice throws
 * IllegalStateException.
 */
package com.pelnevo.ccfa.train.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class FragmentTrainEval_ViewBinding<T extends FragmentTrainEval> implements Unbinder {
  protected T target;

  public FragmentTrainEval_ViewBinding(T target, Finder finder, Object source) {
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
