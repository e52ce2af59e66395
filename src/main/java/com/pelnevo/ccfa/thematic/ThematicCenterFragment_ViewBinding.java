/*
 * Assigns the fragment's three @BindView fields by looking each id up in the source with a type
 * check, and clears them again in unbind.
 */
package com.pelnevo.ccfa.thematic;

import android.support.v7.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class ThematicCenterFragment_ViewBinding<T extends ThematicCenterFragment> implements Unbinder {
  protected T target;

  public ThematicCenterFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent from the source or its view has another
    // type, so the source must contain all three.
    target.searchview = finder.findRequiredViewAsType(source, R.id.searchview, "field 'searchview'", SearchView.class);
    target.pullLoadMoreRecyclerView = finder.findRequiredViewAsType(source, R.id.pullLoadMoreRecyclerView, "field 'pullLoadMoreRecyclerView'", PullLoadMoreRecyclerView.class);
    target.thematic_my_tv = finder.findRequiredViewAsType(source, R.id.thematic_my_tv, "field 'thematic_my_tv'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchview = null;
    target.pullLoadMoreRecyclerView = null;
    target.thematic_my_tv = null;

    // Dropping target releases the fragment and marks this binding as already cleared.
    this.target = null;
  }
}
