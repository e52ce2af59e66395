/*
 * Resolves the five ranking-row views by id into a RankAdapter's fields and clears them on unbind.
 * The lookups run in the constructor and fail on the first id that is absent or of another type,
 * for example a rank_head_img that is not a CircleImageView. unbind() clears each field and then
 * its own target, so a second call throws IllegalStateException.
 */
package com.pelnevo.ccfa.center.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RankAdapter_ViewBinding<T extends RankAdapter> implements Unbinder {
    /**
     * Non-null from construction until unbind(), and null afterwards to mark the bindings as
     * cleared.
     */
    protected T target;

    public RankAdapter_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.rank_username = finder.findRequiredViewAsType(source, R.id.rank_username, "field 'rank_username'", TextView.class);
        target.rank_score = finder.findRequiredViewAsType(source, R.id.rank_score, "field 'rank_score'", TextView.class);
        target.rank_level_tv = finder.findRequiredViewAsType(source, R.id.rank_level_tv, "field 'rank_level_tv'", TextView.class);
        target.rank_head_img = finder.findRequiredViewAsType(source, R.id.rank_head_img, "field 'rank_head_img'", CircleImageView.class);
        target.rank_head_no1 = finder.findRequiredViewAsType(source, R.id.rank_head_no1, "field 'rank_head_no1'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rank_username = null;
        target.rank_score = null;
        target.rank_level_tv = null;
        target.rank_head_img = null;
        target.rank_head_no1 = null;

        this.target = null;
    }
}
