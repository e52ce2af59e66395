/*
 * Fills the four reply-row TextView fields of a holder from a source view, looking each up by
 * resource id, and clears them again on unbind.
 */
package com.pelnevo.ccfa.wenwen.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class WenwenAnswerReplyAdapter$ViewHolder_ViewBinding<T extends WenwenAnswerReplyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public WenwenAnswerReplyAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so findRequiredViewAsType fails, quoting the field description, if
    // the source lacks the id or the view is not a TextView.
    target.replyAddtoask = finder.findRequiredViewAsType(source, R.id.reply_addtoask, "field 'replyAddtoask'", TextView.class);
    target.replyName = finder.findRequiredViewAsType(source, R.id.reply_name, "field 'replyName'", TextView.class);
    target.replyContent = finder.findRequiredViewAsType(source, R.id.reply_content, "field 'replyContent'", TextView.class);
    target.reply_time = finder.findRequiredViewAsType(source, R.id.reply_time, "field 'reply_time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.replyAddtoask = null;
    target.replyName = null;
    target.replyContent = null;
    target.reply_time = null;

    this.target = null;
  }
}
