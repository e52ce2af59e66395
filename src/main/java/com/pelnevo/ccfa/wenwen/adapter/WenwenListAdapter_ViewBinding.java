/*
 * Fills the five TextView fields of a WenwenListAdapter from a source view by resource id, and
 * nulls them on unbind.
 */
package com.pelnevo.ccfa.wenwen.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class WenwenListAdapter_ViewBinding<T extends WenwenListAdapter> implements Unbinder {
  protected T target;

  public WenwenListAdapter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: if the id is missing or the view is not a TextView,
    // findRequiredViewAsType fails with a message naming the field.
    target.itemTitle = finder.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemAsker = finder.findRequiredViewAsType(source, R.id.item_asker, "field 'itemAsker'", TextView.class);
    target.itemTime = finder.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", TextView.class);
    target.itemReadCount = finder.findRequiredViewAsType(source, R.id.item_readCount, "field 'itemReadCount'", TextView.class);
    target.itemAnswerCount = finder.findRequiredViewAsType(source, R.id.item_answerCount, "field 'itemAnswerCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, which would find target already cleared; each binding can
    // be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemTitle = null;
    target.itemAsker = null;
    target.itemTime = null;
    target.itemReadCount = null;
    target.itemAnswerCount = null;

    this.target = null;
  }
}
