/*
 * Butter Knife binding that fills ThematicCenterActivity's five annotated view fields in the
 * constructor and sets them back to null in unbind. Each lookup goes through
 * finder.findRequiredViewAsType on source, and the field name is used in the error text when a
 * view is missing or has the wrong type. unbind works only once: target is cleared at the end, so
 * a second call throws.
 */
package com.pelnevo.ccfa.thematic;

import android.support.v7.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

// Generated code from Butter Knife. Do not modify!
public class ThematicCenterActivity_ViewBinding<T extends ThematicCenterActivity> implements Unbinder {
  protected T target;

  public ThematicCenterActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.searchview = finder.findRequiredViewAsType(source, R.id.searchview, "field 'searchview'", SearchView.class);
    target.pullLoadMoreRecyclerView = finder.findRequiredViewAsType(source, R.id.pullLoadMoreRecyclerView, "field 'pullLoadMoreRecyclerView'", PullLoadMoreRecyclerView.class);
    target.toolbarLeft = finder.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRight = finder.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails at once instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchview = null;
    target.pullLoadMoreRecyclerView = null;
    target.toolbarLeft = null;
    target.toolbarTitle = null;
    target.toolbarRight = null;

    this.target = null;
  }
}
