/*
 * Fills the five TextView fields of a SearchWenWenAdapter.ViewHolder by id from the source, and
 * unbind clears them again. Each lookup is required, so a missing id or a wrong view type fails
 * with a message naming the field.
 */
package com.pelnevo.ccfa.home.fragment.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class SearchWenWenAdapter$ViewHolder_ViewBinding<T extends SearchWenWenAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SearchWenWenAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.itemTitle = finder.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemAsker = finder.findRequiredViewAsType(source, R.id.item_asker, "field 'itemAsker'", TextView.class);
    target.itemTime = finder.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", TextView.class);
    target.itemReadCount = finder.findRequiredViewAsType(source, R.id.item_readCount, "field 'itemReadCount'", TextView.class);
    target.itemAnswerCount = finder.findRequiredViewAsType(source, R.id.item_answerCount, "field 'itemAnswerCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind clears target, so calling unbind again throws here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemTitle = null;
    target.itemAsker = null;
    target.itemTime = null;
    target.itemReadCount = null;
    target.itemAnswerCount = null;

    this.target = null;
  }
}
