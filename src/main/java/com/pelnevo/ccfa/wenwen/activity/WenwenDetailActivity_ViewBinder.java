/*
 * Binds WenwenDetailActivity's annotated views by returning a new WenwenDetailActivity_ViewBinding
 * for the given target, finder and source.
 */
package com.pelnevo.ccfa.wenwen.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WenwenDetailActivity_ViewBinder implements ViewBinder<WenwenDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, WenwenDetailActivity target, Object source) {
    return new WenwenDetailActivity_ViewBinding<>(target, finder, source);
  }
}
