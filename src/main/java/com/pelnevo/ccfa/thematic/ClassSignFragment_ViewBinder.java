/*
 * Gives ButterKnife a factory that binds a ClassSignFragment's views by creating its
 * ClassSignFragment_ViewBinding.
 */
package com.pelnevo.ccfa.thematic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassSignFragment_ViewBinder implements ViewBinder<ClassSignFragment> {
  @Override
  public Unbinder bind(Finder finder, ClassSignFragment target, Object source) {
    return new ClassSignFragment_ViewBinding<>(target, finder, source);
  }
}
