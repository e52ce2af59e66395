/*
 * Binds views for MyClassActivity: bind passes finder, target and source to
 * MyClassActivity_ViewBinding and returns it as the Unbinder.
 */
package com.pelnevo.ccfa.thematic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyClassActivity_ViewBinder implements ViewBinder<MyClassActivity> {
  @Override
  public Unbinder bind(final Finder finder, final MyClassActivity target, Object source) {
    return new MyClassActivity_ViewBinding<>(target, finder, source);
  }
}
