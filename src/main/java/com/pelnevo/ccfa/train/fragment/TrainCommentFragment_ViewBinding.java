/*
 * Copies the three views found by id in the inflated source into the fragment's fields, and clears
 * them again on unbind.
 */
package com.pelnevo.ccfa.train.fragment;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.pelnevo.ccfa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class TrainCommentFragment_ViewBinding<T extends TrainCommentFragment> implements Unbinder {
  protected T target;

  public TrainCommentFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.pullLoadMoreRecyclerView = finder.findRequiredViewAsType(source, R.id.pullLoadMoreRecyclerView, "field 'pullLoadMoreRecyclerView'", PullLoadMoreRecyclerView.class);
    target.lyTop = finder.findRequiredViewAsType(source, R.id.ly_top, "field 'lyTop'", LinearLayout.class);
    target.itemFace = finder.findRequiredViewAsType(source, R.id.item_face, "field 'itemFace'", CircularImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind may run only once per binding: a second call finds target already cleared and throws
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullLoadMoreRecyclerView = null;
    target.lyTop = null;
    target.itemFace = null;

    this.target = null;
  }
}
