/*
 * Binds the list and search view fields of a KnowledgeListActivity by id in the constructor and
 * clears them on unbind. A second unbind throws IllegalStateException because target has already
 * been nulled.
 */
package com.pelnevo.ccfa.knowledge;

import android.support.v7.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class KnowledgeListActivity_ViewBinding<T extends KnowledgeListActivity> implements Unbinder {
  protected T target;

  public KnowledgeListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if either view is missing from the layout or has a different
    // type.
    target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullLoadMoreRecyclerView.class);
    target.searchview = finder.findRequiredViewAsType(source, R.id.searchview, "field 'searchview'", SearchView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;
    target.searchview = null;

    this.target = null;
  }
}
