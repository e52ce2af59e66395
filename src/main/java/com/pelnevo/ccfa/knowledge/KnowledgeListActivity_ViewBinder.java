/*
 * Connects ButterKnife's binding step for KnowledgeListActivity to
 * KnowledgeListActivity_ViewBinding, whose constructor performs the view lookups.
 */
package com.pelnevo.ccfa.knowledge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class KnowledgeListActivity_ViewBinder implements ViewBinder<KnowledgeListActivity> {
  @Override
  public Unbinder bind(Finder finder, KnowledgeListActivity target, Object source) {
    return new KnowledgeListActivity_ViewBinding<>(target, finder, source);
  }
}
