/*
 * Assigns the six view fields of a MyCreditsActivity from a view source and nulls them on unbind.
 * These are three toolbar labels, the pull-to-load list, the score label and the detail label.
 * After unbind the binding drops its target, so it cannot be unbound a second time.
 */
package com.pelnevo.ccfa.center.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class MyCreditsActivity_ViewBinding<T extends MyCreditsActivity> implements Unbinder {
  protected T target;

  public MyCreditsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbarLeft = finder.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRight = finder.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    // The listview id must resolve to a PullLoadMoreRecyclerView; a view of any other class makes
    // the required lookup throw.
    target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullLoadMoreRecyclerView.class);
    target.userScore = finder.findRequiredViewAsType(source, R.id.userScore, "field 'userScore'", TextView.class);
    // The field integralDetail is bound to the my_integral_detail id, the same id the points
    // screen uses for its detail label.
    target.integralDetail = finder.findRequiredViewAsType(source, R.id.my_integral_detail, "field 'integralDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarLeft = null;
    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.listview = null;
    target.userScore = null;
    target.integralDetail = null;

    // Dropping the target releases the activity and also arms the guard above.
    this.target = null;
  }
}
