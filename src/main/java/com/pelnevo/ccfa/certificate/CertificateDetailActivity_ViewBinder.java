/*
 * Butter Knife entry point for CertificateDetailActivity: bind creates a
 * CertificateDetailActivity_ViewBinding that assigns the views and can later clear them.
 */
package com.pelnevo.ccfa.certificate;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class CertificateDetailActivity_ViewBinder implements ViewBinder<CertificateDetailActivity> {
  @Override public Unbinder bind(Finder finder, CertificateDetailActivity target, Object source) {
    return new CertificateDetailActivity_ViewBinding<>(target, finder, source);
  }
}
