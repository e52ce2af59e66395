/*
 * Fills SignDetailActivity's search view, checkbox and list from a source by id, with Finder
 * checking each view's type, and clears them on unbind. The target is nulled last, so a second
 * unbind throws IllegalStateException.
 */
package com.pelnevo.ccfa.thematic;

import android.support.v7.widget.SearchView;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class SignDetailActivity_ViewBinding<T extends SignDetailActivity> implements Unbinder {
  protected T target;

  public SignDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.searchview = finder.findRequiredViewAsType(source, R.id.searchview, "field 'searchview'", SearchView.class);
    target.rport_ck = finder.findRequiredViewAsType(source, R.id.rport_ck, "field 'rport_ck'", CheckBox.class);
    // The list field is bound to the class_register_list id rather than an id matching its name.
    target.pullLoadMoreRecyclerView = finder.findRequiredViewAsType(source, R.id.class_register_list, "field 'pullLoadMoreRecyclerView'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchview = null;
    target.rport_ck = null;
    target.pullLoadMoreRecyclerView = null;

    this.target = null;
  }
}
