/*
 * Butter Knife entry point that binds MyCertificateListAdapetr by creating its ViewBinding with
 * the given finder and source.
 */
package com.pelnevo.ccfa.certificate;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCertificateListAdapetr_ViewBinder implements ViewBinder<MyCertificateListAdapetr> {
  @Override
  public Unbinder bind(Finder finder, MyCertificateListAdapetr target, Object source) {
    return new MyCertificateListAdapetr_ViewBinding<>(target, finder, source);
  }
}
