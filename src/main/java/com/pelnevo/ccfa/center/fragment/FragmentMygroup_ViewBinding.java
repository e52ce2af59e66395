/*
 * Binds FragmentMygroup's mygroupListview field to the view with id mygroup_listview as a
 * PullLoadMoreRecyclerView, and clears it on unbind. Because target is nulled after the first
 * unbind, a second call throws IllegalStateException.
 */
package com.pelnevo.ccfa.center.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class FragmentMygroup_ViewBinding<T extends FragmentMygroup> implements Unbinder {
  protected T target;

  public FragmentMygroup_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mygroupListview = finder.findRequiredViewAsType(source, R.id.mygroup_listview, "field 'mygroupListview'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mygroupListview = null;

    this.target = null;
  }
}
