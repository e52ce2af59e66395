/*
 * Fills PKMainActivity's four view fields by id when constructed, and sets them back to null on
 * unbind.
 */
package com.pelnevo.ccfa.pk.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class PKMainActivity_ViewBinding<T extends PKMainActivity> implements Unbinder {
  protected T target;

  public PKMainActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so the
    // layout must contain all four views.
    target.pullLoadMoreRecyclerView = finder.findRequiredViewAsType(source, R.id.pullLoadMoreRecyclerView, "field 'pullLoadMoreRecyclerView'", PullLoadMoreRecyclerView.class);
    target.btnPk = finder.findRequiredViewAsType(source, R.id.btn_pk, "field 'btnPk'", Button.class);
    target.imgRefresh = finder.findRequiredViewAsType(source, R.id.img_refresh, "field 'imgRefresh'", ImageView.class);
    target.lyRefresh = finder.findRequiredViewAsType(source, R.id.ly_refresh, "field 'lyRefresh'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullLoadMoreRecyclerView = null;
    target.btnPk = null;
    target.imgRefresh = null;
    target.lyRefresh = null;

    this.target = null;
  }
}
