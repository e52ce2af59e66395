/*
 * Fills FragmentTrainCourse's list-view field from its layout when constructed and clears it again
 * on unbind.
 */
package com.pelnevo.ccfa.train.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class FragmentTrainCourse_ViewBinding<T extends FragmentTrainCourse> implements Unbinder {
  protected T target;

  public FragmentTrainCourse_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A view with this id must exist in the source; otherwise the finder fails with a message
    // naming this field.
    target.pullLoadMoreRecyclerView = finder.findRequiredViewAsType(source, R.id.pullLoadMoreRecyclerView, "field 'pullLoadMoreRecyclerView'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind can run only once, since the first call clears target and a second call then throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullLoadMoreRecyclerView = null;

    this.target = null;
  }
}
