/*
 * Binds FragmentGroupList's only view field from R.id.group_list_view, throwing if that view is
 * missing or of another class, and nulls it on unbind(), which may run only once.
 */
package com.pelnevo.ccfa.center.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class FragmentGroupList_ViewBinding<T extends FragmentGroupList> implements Unbinder {
  protected T target;

  public FragmentGroupList_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.groupListView = finder.findRequiredViewAsType(source, R.id.group_list_view, "field 'groupListView'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.groupListView = null;

    this.target = null;
  }
}
