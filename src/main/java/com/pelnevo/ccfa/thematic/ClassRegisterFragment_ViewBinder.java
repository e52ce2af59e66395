/*
 * Lets Butter Knife bind a ClassRegisterFragment: bind builds the binding that fills its view
 * fields and returns it as the Unbinder for later clearing.
 */
package com.pelnevo.ccfa.thematic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class ClassRegisterFragment_ViewBinder implements ViewBinder<ClassRegisterFragment> {
  @Override
  public Unbinder bind(Finder finder, ClassRegisterFragment target, Object source) {
    return new ClassRegisterFragment_ViewBinding<>(target, finder, source);
  }
}
