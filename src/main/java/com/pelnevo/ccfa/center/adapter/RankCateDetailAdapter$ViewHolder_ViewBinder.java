/*
 * Binds a RankCateDetailAdapter.ViewHolder by creating a
 * RankCateDetailAdapter$ViewHolder_ViewBinding, which fills the holder's five fields right away
 * and is returned as the Unbinder that clears them.
 */
package com.pelnevo.ccfa.center.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RankCateDetailAdapter$ViewHolder_ViewBinder implements ViewBinder<RankCateDetailAdapter.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, RankCateDetailAdapter.ViewHolder target, Object source) {
        return new RankCateDetailAdapter$ViewHolder_ViewBinding<>(target, finder, source);
    }
}
