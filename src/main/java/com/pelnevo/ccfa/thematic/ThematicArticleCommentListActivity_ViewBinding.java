/*
 * Assigns the seven @BindView fields of ThematicArticleCommentListActivity when constructed,
 * looking each one up by its id in source with the expected type. unbind sets those fields to null
 * and then drops its own target reference.
 */
package com.pelnevo.ccfa.thematic;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class ThematicArticleCommentListActivity_ViewBinding<T extends ThematicArticleCommentListActivity> implements Unbinder {
  protected T target;

  public ThematicArticleCommentListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbarLeft = finder.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRight = finder.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    // The view with id recyclerView goes into commentRecyclerView. The quoted text names the
    // field, so a lookup error reports the field name rather than the id.
    target.commentRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'commentRecyclerView'", PullLoadMoreRecyclerView.class);
    target.et_discuss = finder.findRequiredViewAsType(source, R.id.et_discuss, "field 'et_discuss'", EditText.class);
    target.btn_send = finder.findRequiredViewAsType(source, R.id.btn_send, "field 'btn_send'", Button.class);
    target.ly_bottom = finder.findRequiredViewAsType(source, R.id.ly_bottom, "field 'ly_bottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.toolbarLeft = null;
    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.commentRecyclerView = null;
    target.et_discuss = null;
    target.btn_send = null;
    target.ly_bottom = null;

    // Clearing target last lets the check above catch a repeat call, and this object no longer
    // keeps the activity reachable.
    this.target = null;
  }
}
