/*
 * Butter Knife binding that assigns the list view field of FragmentMyresarchList on bind and
 * clears it on unbind.
 */
package com.pelnevo.ccfa.center.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

/**
 * 问卷列表
 */
public class FragmentMyresarchList_ViewBinding<T extends FragmentMyresarchList> implements Unbinder {
  protected T target;

  public FragmentMyresarchList_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.myresarchListview = finder.findRequiredViewAsType(source, R.id.myresarch_listview, "field 'myresarchListview'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws an exception instead of passing silently, because the target
    // reference is dropped at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myresarchListview = null;

    this.target = null;
  }
}
