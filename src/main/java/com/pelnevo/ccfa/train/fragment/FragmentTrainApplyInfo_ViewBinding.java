/*
 * View binding for FragmentTrainApplyInfo. The constructor looks up each view in source and
 * assigns it to the matching package-visible field of the target, and unbind sets all of them back
 * to null. The binding's life runs from the constructor to a single unbind. The fields written in
 * the constructor and cleared in unbind must stay the same set, or a view stays referenced after
 * unbind.
 */
package com.pelnevo.ccfa.train.fragment;

import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.component.ExpandListView;

/**
 * Binds the fragment's view fields by id and clears them again in unbind; each field's type must
 * match the view declared in the layout.
 */
public class FragmentTrainApplyInfo_ViewBinding<T extends FragmentTrainApplyInfo> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared.
   */
  protected T target;

  public FragmentTrainApplyInfo_ViewBinding(T target, Finder finder, Object source) {
    // Stored before the lookups so that unbind can reach the same fields later.
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the inflated view or the view is not
    // of the given class, so every id listed here must exist in the layout.
    target.tvPxsj = finder.findRequiredViewAsType(source, R.id.tv_pxsj, "field 'tvPxsj'", TextView.class);
    target.tvBdsj = finder.findRequiredViewAsType(source, R.id.tv_bdsj, "field 'tvBdsj'", TextView.class);
    target.tvZbbmzr = finder.findRequiredViewAsType(source, R.id.tv_zbbmzr, "field 'tvZbbmzr'", TextView.class);
    target.tvLxfs1 = finder.findRequiredViewAsType(source, R.id.tv_lxfs1, "field 'tvLxfs1'", TextView.class);
    target.tvCbjgzr = finder.findRequiredViewAsType(source, R.id.tv_cbjgzr, "field 'tvCbjgzr'", TextView.class);
    target.tvLxfs2 = finder.findRequiredViewAsType(source, R.id.tv_lxfs2, "field 'tvLxfs2'", TextView.class);
    target.lyFj = finder.findRequiredViewAsType(source, R.id.ly_fj, "field 'lyFj'", LinearLayout.class);
    // The field is named like a text view but is bound as a WebView, so the layout must declare a
    // WebView under this id.
    target.tvPxgg = finder.findRequiredViewAsType(source, R.id.tv_pxgg, "field 'tvPxgg'", WebView.class);
    target.tvPxrr = finder.findRequiredViewAsType(source, R.id.tv_pxrr, "field 'tvPxrr'", TextView.class);
    target.train_fj_listview = finder.findRequiredViewAsType(source, R.id.train_fj_listview, "field 'train_fj_listview'", ExpandListView.class);
    target.train_kc_listview = finder.findRequiredViewAsType(source, R.id.train_kc_listview, "field 'train_kc_listview'", ExpandListView.class);
    target.ll_kc = finder.findRequiredViewAsType(source, R.id.ll_kc, "field 'll_kc'", LinearLayout.class);
    target.tv_pxmc = finder.findRequiredViewAsType(source, R.id.tv_pxmc, "field 'tv_pxmc'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this point the fragment's view fields are null, so any code in the fragment that still
    // touches them must expect null.
    target.tvPxsj = null;
    target.tvBdsj = null;
    target.tvZbbmzr = null;
    target.tvLxfs1 = null;
    target.tvCbjgzr = null;
    target.tvLxfs2 = null;
    target.lyFj = null;
    target.tvPxgg = null;
    target.tvPxrr = null;
    target.train_fj_listview = null;
    target.train_kc_listview = null;
    target.ll_kc = null;
    target.tv_pxmc = null;

    // Dropping the reference lets the fragment be collected and marks this binding as used up.
    this.target = null;
  }
}
