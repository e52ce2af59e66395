/*
 * Looks up each view of the PK rank layout by id in the source, casts it to the field's type and
 * stores it on the fragment. unbind nulls those same fields again, and a second call to unbind
 * throws.
 */
package com.pelnevo.ccfa.center.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentMyPKRank_ViewBinding<T extends FragmentMyPKRank> implements Unbinder {
  protected T target;

  public FragmentMyPKRank_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.user_head_img = finder.findRequiredViewAsType(source, R.id.user_head_img, "field 'user_head_img'", CircleImageView.class);
    target.rank_score_tv = finder.findRequiredViewAsType(source, R.id.rank_score_tv, "field 'rank_score_tv'", TextView.class);
    target.rank_tv = finder.findRequiredViewAsType(source, R.id.rank_tv, "field 'rank_tv'", TextView.class);
    target.rank_no_tv = finder.findRequiredViewAsType(source, R.id.rank_no_tv, "field 'rank_no_tv'", TextView.class);
    target.rank_ll = finder.findRequiredViewAsType(source, R.id.rank_ll, "field 'rank_ll'", LinearLayout.class);
    target.rank_rcyview = finder.findRequiredViewAsType(source, R.id.rank_rcyview, "field 'rank_rcyview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, so null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the fragment's references to the views once they are unbound.
    target.user_head_img = null;
    target.rank_score_tv = null;
    target.rank_tv = null;
    target.rank_no_tv=null;
    target.rank_ll =null;
    target.rank_rcyview = null;

    this.target = null;
  }
}
