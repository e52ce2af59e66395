/*
 * Fills the activity's three @BindView fields from the source through Finder and nulls them again
 * on unbind. Each lookup is required and typed, so a missing view or a view of the wrong class
 * fails at bind time, and the quoted field name is used in that error.
 */
package com.pelnevo.ccfa.train.activity;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.pelnevo.ccfa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class TrainCommentActivity_ViewBinding<T extends TrainCommentActivity> implements Unbinder{
  protected T target;

  public TrainCommentActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.pullLoadMoreRecyclerView = finder.findRequiredViewAsType(source, R.id.pullLoadMoreRecyclerView, "field 'pullLoadMoreRecyclerView'", PullLoadMoreRecyclerView.class);
    target.lyTop = finder.findRequiredViewAsType(source, R.id.ly_top, "field 'lyTop'", LinearLayout.class);
    target.itemFace = finder.findRequiredViewAsType(source, R.id.item_face, "field 'itemFace'", CircularImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullLoadMoreRecyclerView = null;
    target.lyTop = null;
    target.itemFace = null;

    this.target = null;
  }
}
