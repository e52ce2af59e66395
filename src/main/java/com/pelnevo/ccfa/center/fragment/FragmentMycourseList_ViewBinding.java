/*
 * Looks up the required list view in the given source and assigns it to the fragment's field;
 * unbind clears that field again and may be called only once.
 */
package com.pelnevo.ccfa.center.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class FragmentMycourseList_ViewBinding<T extends FragmentMycourseList> implements Unbinder {
  protected T target;

  public FragmentMycourseList_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if the layout has no view with this id, or if that view is not a
    // PullLoadMoreRecyclerView.
    target.mycourseListview = finder.findRequiredViewAsType(source, R.id.mycourse_listview, "field 'mycourseListview'", PullLoadMoreRecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mycourseListview = null;

    this.target = null;
  }
}
