/*
 * Lets ButterKnife bind a ChatListAdapter row holder by creating its binding, which looks up the
 * four row views straight away.
 */
package com.pelnevo.ccfa.center.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatListAdapter$ViewHolder_ViewBinder implements ViewBinder<ChatListAdapter.ViewHolder> {
  @Override public Unbinder bind(Finder finder, ChatListAdapter.ViewHolder target, Object source) {
    return new ChatListAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
