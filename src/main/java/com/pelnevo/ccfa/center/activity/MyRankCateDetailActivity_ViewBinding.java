/*
 * Binds MyRankCateDetailActivity's pk_cate_rank_detail_listview to its ListView in the source view
 * and releases it on unbind. The lookup throws if the view is missing or of another type. unbind
 * throws IllegalStateException when the binding has already been cleared.
 */
package com.pelnevo.ccfa.center.activity;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class MyRankCateDetailActivity_ViewBinding<T extends MyRankCateDetailActivity> implements Unbinder {
  protected T target;

  public MyRankCateDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.pk_cate_rank_detail_listview = finder.findRequiredViewAsType(source, R.id.pk_cate_rank_detail_listview, "field 'pk_cate_rank_detail_listview'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pk_cate_rank_detail_listview = null;

    this.target = null;
  }
}
