/*
 * Wires the views of FragmentPKInfo for Butter Knife. The constructor finds thirteen views by
 * resource id in source and assigns them to the fragment's fields, and unbind sets each one back
 * to null and drops the target. Nine of the view ids are shared with the FragmentPKInfo1 binding.
 * In place of that binding's question LinearLayout, this one adds type and title labels, an
 * ExpandListView and a WebView.
 */
package com.pelnevo.ccfa.pk.fragment;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.component.ExpandListView;
import com.pelnevo.ccfa.common.component.TextProgressBar;

public class FragmentPKInfo_ViewBinding<T extends FragmentPKInfo> implements Unbinder {
  protected T target;

  public FragmentPKInfo_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if source lacks the id or holds a view of another class, so a layout
    // mismatch shows up when binding and not on first use.
    target.tvTotal = finder.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvTotaltime = finder.findRequiredViewAsType(source, R.id.tv_totaltime, "field 'tvTotaltime'", TextView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.btnOther = finder.findRequiredViewAsType(source, R.id.btn_other, "field 'btnOther'", Button.class);
    target.tvFace = finder.findRequiredViewAsType(source, R.id.tv_face, "field 'tvFace'", CircularImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvWin = finder.findRequiredViewAsType(source, R.id.tv_win, "field 'tvWin'", TextView.class);
    target.progressbar = finder.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", TextProgressBar.class);
    target.tvType = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mlistview = finder.findRequiredViewAsType(source, R.id.mlistview, "field 'mlistview'", ExpandListView.class);
    target.chronometer = finder.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
    target.wv_title = finder.findRequiredViewAsType(source, R.id.wv_title, "field 'wv_title'", WebView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is cleared here. A view field added above must also
    // be set to null here, or the fragment keeps that view after unbind.
    target.tvTotal = null;
    target.tvTotaltime = null;
    target.tvTime = null;
    target.btnOther = null;
    target.tvFace = null;
    target.tvName = null;
    target.tvWin = null;
    target.progressbar = null;
    target.tvType = null;
    target.tvTitle = null;
    target.mlistview = null;
    target.chronometer = null;
    target.wv_title = null;

    this.target = null;
  }
}
