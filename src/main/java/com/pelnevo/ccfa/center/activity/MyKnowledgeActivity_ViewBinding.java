/*
 * Fills a MyKnowledgeActivity's three toolbar labels and its pull-to-load list from a view source,
 * and nulls all four on unbind. The target is dropped afterwards, so a second unbind is rejected.
 */
package com.pelnevo.ccfa.center.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class MyKnowledgeActivity_ViewBinding<T extends MyKnowledgeActivity> implements Unbinder {
  protected T target;

  public MyKnowledgeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Required typed lookup: a missing id or a view of another class makes the Finder throw, with
    // the field name in its message.
    target.toolbarLeft = finder.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRight = finder.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means these bindings were already cleared, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarLeft = null;
    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.listview = null;

    this.target = null;
  }
}
