/*
 * Lets ButterKnife bind a reply-row ViewHolder by handing the target, finder and source to
 * WenwenAnswerReplyAdapter$ViewHolder_ViewBinding, which does every lookup.
 */
package com.pelnevo.ccfa.wenwen.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WenwenAnswerReplyAdapter$ViewHolder_ViewBinder implements ViewBinder<WenwenAnswerReplyAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, WenwenAnswerReplyAdapter.ViewHolder target, Object source) {
    return new WenwenAnswerReplyAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
