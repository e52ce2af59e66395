/*
 * Assigns a MyIntegralActivity's toolbar labels, list, score label and detail label from a view
 * source, and nulls all six on unbind. Once unbind has dropped the target, a further unbind is
 * refused.
 */
package com.pelnevo.ccfa.center.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class MyIntegralActivity_ViewBinding<T extends MyIntegralActivity> implements Unbinder {
  protected T target;

  public MyIntegralActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is not the requested class,
    // naming the field in the message.
    target.toolbarLeft = finder.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRight = finder.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    // The list view must be a PullLoadMoreRecyclerView for this typed lookup to succeed.
    target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullLoadMoreRecyclerView.class);
    target.userScore = finder.findRequiredViewAsType(source, R.id.userScore, "field 'userScore'", TextView.class);
    target.integralDetail = finder.findRequiredViewAsType(source, R.id.my_integral_detail, "field 'integralDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target shows the bindings were already cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarLeft = null;
    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.listview = null;
    target.userScore = null;
    target.integralDetail = null;

    // Releasing the target frees the activity and arms the guard above against a second unbind.
    this.target = null;
  }
}
