/*
 * Fills the five view fields of a VoteAdapter.ViewHolder from its item view and sets them back to
 * null on unbind. The returned Unbinder keeps the holder reference only until then.
 */
package com.pelnevo.ccfa.vote;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class VoteAdapter$ViewHolder_ViewBinding<T extends VoteAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails at once if the id is absent from source or the view is not of the requested
   * class. The quoted string names the field in that error.
   */
  public VoteAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ll_view = finder.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
    target.bg_img = finder.findRequiredViewAsType(source, R.id.bg_img, "field 'bg_img'", ImageView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.count = finder.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.btn_vote = finder.findRequiredViewAsType(source, R.id.btn_vote, "field 'btn_vote'", TextView.class);
  }

  @Override
  public void unbind() {
    // Only one unbind is allowed: the first call nulls target, so a second call throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_view = null;
    target.bg_img = null;
    target.title = null;
    target.count = null;
    target.btn_vote = null;

    this.target = null;
  }
}
