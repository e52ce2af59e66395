/*
 * Fills a ChatListAdapter.ViewHolder with the user name, time, content and reply container views
 * of one row, and clears them on unbind. It runs from the holder's constructor through
 * ButterKnife.bind, once per inflated row, so a recycled row keeps its bound views. Each lookup
 * throws if its id is missing or of another type.
 */
package com.pelnevo.ccfa.center.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class ChatListAdapter$ViewHolder_ViewBinding<T extends ChatListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ChatListAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.chat_user_name = finder.findRequiredViewAsType(source, R.id.chat_user_name, "field 'chat_user_name'", TextView.class);
    target.chat_time = finder.findRequiredViewAsType(source, R.id.chat_time, "field 'chat_time'", TextView.class);
    target.chat_content = finder.findRequiredViewAsType(source, R.id.chat_content, "field 'chat_content'", TextView.class);
    target.chat_reply_layout = finder.findRequiredViewAsType(source, R.id.chat_reply_layout, "field 'chat_reply_layout'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chat_user_name = null;
    target.chat_time = null;
    target.chat_content = null;
    target.chat_reply_layout = null;

    this.target = null;
  }
}
