/*
 * Fills the three @BindView fields of ClassQuestionaireDetailActivity from source in the
 * constructor and sets them back to null in unbind. The target is kept so unbind can reach it, and
 * it is then set to null so a second unbind is caught.
 */
package com.pelnevo.ccfa.thematic;

import android.support.v7.widget.SearchView;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

// Generated code from Butter Knife. Do not modify!
public class ClassQuestionaireDetailActivity_ViewBinding<T extends ClassQuestionaireDetailActivity> implements Unbinder {
  protected T target;

  public ClassQuestionaireDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup must find a view with the given id and type. The quoted field name appears in
    // the error when it does not.
    target.searchview = finder.findRequiredViewAsType(source, R.id.searchview, "field 'searchview'", SearchView.class);
    target.rport_ck = finder.findRequiredViewAsType(source, R.id.rport_ck, "field 'rport_ck'", CheckBox.class);
    target.pullLoadMoreRecyclerView = finder.findRequiredViewAsType(source, R.id.class_register_list, "field 'pullLoadMoreRecyclerView'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so unbinding twice throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchview = null;
    target.rport_ck = null;
    target.pullLoadMoreRecyclerView = null;

    this.target = null;
  }
}
