/*
 * Binds HomeNewsActivity's single pull-to-refresh list view by id, and construction fails if that
 * view is missing or of another type. unbind clears the view; it works only once, and a second
 * call throws.
 */
package com.pelnevo.ccfa.home.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class HomeNewsActivity_ViewBinding<T extends HomeNewsActivity> implements Unbinder {
  protected T target;

  public HomeNewsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.home_news_listview = finder.findRequiredViewAsType(source, R.id.home_news_listview, "field 'home_news_listview'", PullLoadMoreRecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.home_news_listview = null;

    this.target = null;
  }
}
