/*
 * Fills the four bound view fields of a ClassRegisterActivity from views found by id in the given
 * source, and nulls them again on unbind.
 */
package com.pelnevo.ccfa.thematic;

import android.support.v7.widget.SearchView;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

// Generated code from Butter Knife. Do not modify!
public class ClassRegisterActivity_ViewBinding<T extends ClassRegisterActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType fails with an error naming the field if a view is missing or of another
   * type, so the layout must contain all four ids.
   */
  public ClassRegisterActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.searchview = finder.findRequiredViewAsType(source, R.id.searchview, "field 'searchview'", SearchView.class);
    target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.rport_ck = finder.findRequiredViewAsType(source, R.id.rport_ck, "field 'rport_ck'", CheckBox.class);
    target.pullLoadMoreRecyclerView = finder.findRequiredViewAsType(source, R.id.class_register_list, "field 'pullLoadMoreRecyclerView'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchview = null;
    target.back = null;
    target.rport_ck = null;
    target.pullLoadMoreRecyclerView = null;

    this.target = null;
  }
}
