/*
 * Generated binding that fills each @BindView field of ThematicArticleDetailActivity from the
 * source view tree and later clears them. The constructor must run before the activity touches any
 * of those fields, and unbind may run only once.
 */
package com.pelnevo.ccfa.thematic;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.github.barteksc.pdfviewer.PDFView;
import com.mingle.widget.LoadingView;
import com.pelnevo.ccfa.R;

// Generated code from Butter Knife. Do not modify!
public class ThematicArticleDetailActivity_ViewBinding<T extends ThematicArticleDetailActivity> implements Unbinder {
  /**
   * Activity being bound; it becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Each lookup uses findRequiredViewAsType, which throws an exception naming the field when the
   * id is missing from the layout or the view has another type. The layout must therefore contain
   * all fifteen ids with matching view types.
   */
  public ThematicArticleDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbarLeft = finder.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRight = finder.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    target.tv_articleTitle = finder.findRequiredViewAsType(source, R.id.tv_articleTitle, "field 'tv_articleTitle'", TextView.class);
    target.tv_authorDetail = finder.findRequiredViewAsType(source, R.id.tv_authorDetail, "field 'tv_authorDetail'", TextView.class);
    target.iv_praiseImg = finder.findRequiredViewAsType(source, R.id.iv_praiseImg, "field 'iv_praiseImg'", ImageView.class);
    target.tv_praiseNum = finder.findRequiredViewAsType(source, R.id.tv_praiseNum, "field 'tv_praiseNum'", TextView.class);
    target.iv_sumCommentImg = finder.findRequiredViewAsType(source, R.id.iv_sumCommentImg, "field 'iv_sumCommentImg'", ImageView.class);
    target.tv_sumComment = finder.findRequiredViewAsType(source, R.id.tv_sumComment, "field 'tv_sumComment'", TextView.class);
    target.ll_praise = finder.findRequiredViewAsType(source, R.id.ll_praise, "field 'll_praise'", LinearLayout.class);
    target.ll_sumComment = finder.findRequiredViewAsType(source, R.id.ll_sumComment, "field 'll_sumComment'", LinearLayout.class);
    target.webView = finder.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.pdf_view = finder.findRequiredViewAsType(source, R.id.pdf_view, "field 'pdf_view'", PDFView.class);
    target.loadView = finder.findRequiredViewAsType(source, R.id.loadView, "field 'loadView'", LoadingView.class);
    target.pdf_ll = finder.findRequiredViewAsType(source, R.id.pdf_ll, "field 'pdf_ll'", LinearLayout.class);
  }

  /**
   * Nulls every bound field so the activity no longer holds the views, then drops target; a second
   * call finds target null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarLeft = null;
    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.tv_articleTitle = null;
    target.tv_authorDetail = null;
    target.iv_praiseImg = null;
    target.tv_praiseNum = null;
    target.iv_sumCommentImg = null;
    target.tv_sumComment = null;
    target.ll_praise = null;
    target.ll_sumComment = null;
    target.webView = null;
    target.pdf_view = null;
    target.loadView = null;
    target.pdf_ll = null;

    this.target = null;
  }
}
