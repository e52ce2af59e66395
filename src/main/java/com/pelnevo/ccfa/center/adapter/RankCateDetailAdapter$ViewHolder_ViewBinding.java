/*
 * Fills the five TextView fields of a RankCateDetailAdapter.ViewHolder from a row view and nulls
 * them on unbind. The ViewHolder constructor reaches this code through ButterKnife.bind, so a row
 * layout missing any of these ids fails when the holder is created, not when the row is filled.
 * unbind() works once; after it the stored target is null and another call throws.
 */
package com.pelnevo.ccfa.center.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class RankCateDetailAdapter$ViewHolder_ViewBinding<T extends RankCateDetailAdapter.ViewHolder> implements Unbinder {
    /**
     * Null once unbind() has run.
     */
    protected T target;

    public RankCateDetailAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.pk_username = finder.findRequiredViewAsType(source, R.id.pk_username, "field 'pk_username'", TextView.class);
        target.pk_winScreen = finder.findRequiredViewAsType(source, R.id.pk_winScreen, "field 'pk_winScreen'", TextView.class);
        target.pk_winningGrate = finder.findRequiredViewAsType(source, R.id.pk_winningGrate, "field 'pk_winningGrate'", TextView.class);
        target.pk_PKScore = finder.findRequiredViewAsType(source, R.id.pk_PKScore, "field 'pk_PKScore'", TextView.class);
        target.pk_cate_rank = finder.findRequiredViewAsType(source, R.id.pk_cate_rank, "field 'pk_cate_rank'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.pk_username = null;
        target.pk_winScreen = null;
        target.pk_winningGrate = null;
        target.pk_PKScore = null;
        target.pk_cate_rank = null;

        this.target = null;
    }
}
