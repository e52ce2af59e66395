/*
 * Entry point for binding an answer row holder: bind builds the binding that fills the holder's
 * fields, and the returned Unbinder clears them again.
 */
package com.pelnevo.ccfa.wenwen.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WenwenDetailAdapter$AnswerViewHolder_ViewBinder implements ViewBinder<WenwenDetailAdapter.AnswerViewHolder> {
  @Override
  public Unbinder bind(Finder finder, WenwenDetailAdapter.AnswerViewHolder target, Object source) {
    return new WenwenDetailAdapter$AnswerViewHolder_ViewBinding<>(target, finder, source);
  }
}
