/*
 * Fills ClassScoreDetailActivity's searchview and pullLoadMoreRecyclerView fields from the source
 * at construction, and nulls them again on unbind.
 */
package com.pelnevo.ccfa.thematic;

import android.support.v7.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class ClassScoreDetailActivity_ViewBinding<T extends ClassScoreDetailActivity> implements Unbinder {
  protected T target;

  public ClassScoreDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, naming the
    // field in its message.
    target.searchview = finder.findRequiredViewAsType(source, R.id.searchview, "field 'searchview'", SearchView.class);
    target.pullLoadMoreRecyclerView = finder.findRequiredViewAsType(source, R.id.class_register_list, "field 'pullLoadMoreRecyclerView'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchview = null;
    target.pullLoadMoreRecyclerView = null;

    this.target = null;
  }
}
