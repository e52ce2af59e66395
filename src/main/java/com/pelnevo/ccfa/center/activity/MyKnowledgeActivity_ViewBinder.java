/*
 * Binds a MyKnowledgeActivity for ButterKnife by creating a MyKnowledgeActivity_ViewBinding, which
 * looks up the views immediately and is returned as the Unbinder.
 */
package com.pelnevo.ccfa.center.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyKnowledgeActivity_ViewBinder implements ViewBinder<MyKnowledgeActivity> {
  @Override public Unbinder bind(Finder finder, MyKnowledgeActivity target, Object source) {
    return new MyKnowledgeActivity_ViewBinding<>(target, finder, source);
  }
}
