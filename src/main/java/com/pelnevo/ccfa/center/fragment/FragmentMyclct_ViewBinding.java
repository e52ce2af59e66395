/*
 * Looks up the required list view in the given source and assigns it to the fragment's field;
 * unbind clears that field again and may be called only once.
 */
package com.pelnevo.ccfa.center.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class FragmentMyclct_ViewBinding<T extends FragmentMyclct> implements Unbinder {
  protected T target;

  public FragmentMyclct_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if the layout has no view with this id, or if that view is not a
    // PullLoadMoreRecyclerView.
    target.myclctListview = finder.findRequiredViewAsType(source, R.id.myclct_listview, "field 'myclctListview'", PullLoadMoreRecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myclctListview = null;

    this.target = null;
  }
}
