/*
 * Hands ButterKnife a MyRankCateAdapter$ViewHolder_ViewBinding for a row holder, which also serves
 * as the Unbinder that clears it.
 */
package com.pelnevo.ccfa.center.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyRankCateAdapter$ViewHolder_ViewBinder implements ViewBinder<MyRankCateAdapter.ViewHolder> {
  @Override public Unbinder bind(Finder finder, MyRankCateAdapter.ViewHolder target, Object source) {
    return new MyRankCateAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
