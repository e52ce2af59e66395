/*
 * Looks up the seven row views under source and stores them in the adapter's fields, then nulls
 * them all on unbind. Each lookup is required, so a row layout missing any id, or holding the
 * wrong view type under it, throws during binding. Because the fields live on the adapter rather
 * than on a holder, each bind replaces the views from the previous source.
 */
package com.pelnevo.ccfa.certificate;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class MyCertificateListAdapetr_ViewBinding<T extends MyCertificateListAdapetr> implements Unbinder {
  protected T target;

  public MyCertificateListAdapetr_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Order matches the field declarations; if one lookup throws, the fields assigned before it
    // stay set.
    target.image = finder.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.code = finder.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    target.source = finder.findRequiredViewAsType(source, R.id.source, "field 'source'", TextView.class);
    target.share = finder.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.ll_onclick = finder.findRequiredViewAsType(source, R.id.ll_onclick, "field 'll_onclick'", LinearLayout.class);
    target.apply = finder.findRequiredViewAsType(source, R.id.apply, "field 'apply'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.tv_title = null;
    target.code = null;
    target.source = null;
    target.share = null;
    target.ll_onclick = null;
    target.apply = null;

    // Dropping the target lets unbind detect repeat calls and releases the adapter reference.
    this.target = null;
  }
}
