/*
 * Looks up the rank row's name text, rank text and detail image in the source view and stores them
 * in the holder. It fails through findRequiredViewAsType if an id is absent or has the wrong type.
 * unbind nulls those three fields and the target, so it can be called only once without throwing.
 */
package com.pelnevo.ccfa.center.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class MyRankCateAdapter$ViewHolder_ViewBinding<T extends MyRankCateAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MyRankCateAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.pk_cate_name = finder.findRequiredViewAsType(source, R.id.pk_cate_name, "field 'pk_cate_name'", TextView.class);
    target.pk_cate_rank = finder.findRequiredViewAsType(source, R.id.pk_cate_rank, "field 'pk_cate_rank'", TextView.class);
    target.rank_detail_tv = finder.findRequiredViewAsType(source, R.id.rank_detail_tv, "field 'rank_detail_tv'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pk_cate_name = null;
    target.pk_cate_rank = null;
    target.rank_detail_tv = null;

    this.target = null;
  }
}
