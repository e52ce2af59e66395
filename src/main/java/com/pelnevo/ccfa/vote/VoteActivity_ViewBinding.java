/*
 * Fills VoteActivity's six bound view fields from the source at construction. Each one comes from
 * findRequiredViewAsType with its resource id, a field description and the expected view class.
 * unbind sets the same six fields back to null.
 */
package com.pelnevo.ccfa.vote;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class VoteActivity_ViewBinding<T extends VoteActivity> implements Unbinder {
  protected T target;

  public VoteActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is the required kind, so the layout must contain all six ids with matching view
    // types for binding to succeed.
    target.bg_img = finder.findRequiredViewAsType(source, R.id.bg_img, "field 'bg_img'", ImageView.class);
    target.vote_title = finder.findRequiredViewAsType(source, R.id.vote_title, "field 'vote_title'", TextView.class);
    target.vote_date = finder.findRequiredViewAsType(source, R.id.vote_date, "field 'vote_date'", TextView.class);
    target.vote_tips = finder.findRequiredViewAsType(source, R.id.vote_tips, "field 'vote_tips'", TextView.class);
    target.vote_content = finder.findRequiredViewAsType(source, R.id.vote_content, "field 'vote_content'", TextView.class);
    target.recyclerview = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so calling it a second time finds null here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bg_img = null;
    target.vote_title = null;
    target.vote_date = null;
    target.vote_tips = null;
    target.vote_content = null;
    target.recyclerview = null;

    this.target = null;
  }
}
