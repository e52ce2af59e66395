/*
 * Binds a RankAdapter: bind builds a RankAdapter_ViewBinding, which fills the fields at once and
 * is returned as the Unbinder that later clears them.
 */
package com.pelnevo.ccfa.center.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RankAdapter_ViewBinder implements ViewBinder<RankAdapter> {
    @Override
    public Unbinder bind(Finder finder, RankAdapter target, Object source) {
        return new RankAdapter_ViewBinding<>(target, finder, source);
    }
}
