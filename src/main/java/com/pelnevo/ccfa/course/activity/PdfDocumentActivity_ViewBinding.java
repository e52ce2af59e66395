/*
 * Fills PdfDocumentActivity's five view fields by looking each up by id in source, and clears them
 * again on unbind. Every lookup is required and must match the expected type; unbind nulls the
 * fields and drops the target reference.
 */
package com.pelnevo.ccfa.course.activity;

import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.github.barteksc.pdfviewer.PDFView;
import com.mingle.widget.LoadingView;
import com.pelnevo.ccfa.R;

public class PdfDocumentActivity_ViewBinding<T extends PdfDocumentActivity> implements Unbinder {
  protected T target;

  public PdfDocumentActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails rather than returning null when a view is missing or of another
    // type, and names the quoted field in that failure.
    target.pdf_view = finder.findRequiredViewAsType(source, R.id.pdf_view, "field 'pdf_view'", PDFView.class);
    target.loadView = finder.findRequiredViewAsType(source, R.id.loadView, "field 'loadView'", LoadingView.class);
    target.pdf_page_count = finder.findRequiredViewAsType(source, R.id.pdf_page_count, "field 'pdf_page_count'", TextView.class);
    target.pdf_bottom_view = finder.findRequiredViewAsType(source, R.id.pdf_bottom_view, "field 'pdf_bottom_view'", LinearLayout.class);
    target.pdf_controller_progress = finder.findRequiredViewAsType(source, R.id.pdf_controller_progress, "field 'pdf_controller_progress'", SeekBar.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pdf_view = null;
    target.loadView = null;
    target.pdf_page_count = null;
    target.pdf_bottom_view = null;
    target.pdf_controller_progress = null;

    this.target = null;
  }
}
