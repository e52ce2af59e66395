/*
 * Finds the pull-to-load-more list by id in the source and stores it on the fragment. unbind nulls
 * that field and throws if it is called a second time.
 */
package com.pelnevo.ccfa.center.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class FragmentMyQaList_ViewBinding<T extends FragmentMyQaList> implements Unbinder {
  protected T target;

  public FragmentMyQaList_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if the source has no myqa_listview or that view is of another type.
    target.myqaListview = finder.findRequiredViewAsType(source, R.id.myqa_listview, "field 'myqaListview'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myqaListview = null;

    this.target = null;
  }
}
