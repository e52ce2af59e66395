/*
 * Butter Knife binder: bind creates a FragmentCertificate_ViewBinding for the target and source,
 * which fills the views and is returned as the Unbinder.
 */
package com.pelnevo.ccfa.certificate;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentCertificate_ViewBinder implements ViewBinder<FragmentCertificate> {
  @Override
  public Unbinder bind(Finder finder, FragmentCertificate target, Object source) {
    return new FragmentCertificate_ViewBinding<>(target, finder, source);
  }
}
