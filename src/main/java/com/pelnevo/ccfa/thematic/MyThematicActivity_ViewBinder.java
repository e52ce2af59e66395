/*
 * Creates a MyThematicActivity_ViewBinding for the target, which fills the activity's view fields
 * from source and is returned as the Unbinder that clears them.
 */
package com.pelnevo.ccfa.thematic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyThematicActivity_ViewBinder implements ViewBinder<MyThematicActivity> {
  @Override
  public Unbinder bind(Finder finder, MyThematicActivity target, Object source) {
    return new MyThematicActivity_ViewBinding<>(target, finder, source);
  }
}
