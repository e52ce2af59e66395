/*
 * Connects PdfDocumentActivity to its bindings: bind returns a PdfDocumentActivity_ViewBinding
 * that fills the activity's view fields from source.
 */
package com.pelnevo.ccfa.course.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PdfDocumentActivity_ViewBinder implements ViewBinder<PdfDocumentActivity> {
  @Override public Unbinder bind(Finder finder, PdfDocumentActivity target, Object source) {
    return new PdfDocumentActivity_ViewBinding<>(target, finder, source);
  }
}
