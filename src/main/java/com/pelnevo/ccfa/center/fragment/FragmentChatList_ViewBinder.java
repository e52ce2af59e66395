/*
 * Binding entry point for FragmentChatList: bind() creates a FragmentChatList_ViewBinding, which
 * performs the view lookups and is returned as the Unbinder.
 */
package com.pelnevo.ccfa.center.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentChatList_ViewBinder implements ViewBinder<FragmentChatList> {
  @Override public Unbinder bind(final Finder finder, final FragmentChatList target, Object source
  ) {
    return new FragmentChatList_ViewBinding<>(target, finder, source);
  }
}
