/*
 * Butter Knife entry point that binds MyCertificateActivity by creating its ViewBinding with the
 * given finder and source.
 */
package com.pelnevo.ccfa.certificate;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCertificateActivity_ViewBinder implements ViewBinder<MyCertificateActivity> {
  @Override
  public Unbinder bind(Finder finder, MyCertificateActivity target, Object source) {
    return new MyCertificateActivity_ViewBinding<>(target, finder, source);
  }
}
