/*
 * Fills the nine view fields of a TrainMemberAdapter.ViewHolder from one inflated member row and
 * clears them again. The constructor looks up each id as its declared type, so the row layout must
 * contain all nine ids, from item_catalog to item_downlayout.
 */
package com.pelnevo.ccfa.train.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class TrainMemberAdapter$ViewHolder_ViewBinding<T extends TrainMemberAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public TrainMemberAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // item_catalog is the header that TrainMemberAdapter shows only on the first row of each
    // sort-letter group.
    target.itemCatalog = finder.findRequiredViewAsType(source, R.id.item_catalog, "field 'itemCatalog'", TextView.class);
    target.itemFace = finder.findRequiredViewAsType(source, R.id.item_face, "field 'itemFace'", ImageView.class);
    target.itemTitle = finder.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemPhone = finder.findRequiredViewAsType(source, R.id.item_phone, "field 'itemPhone'", TextView.class);
    target.itemDep1 = finder.findRequiredViewAsType(source, R.id.item_dep1, "field 'itemDep1'", TextView.class);
    target.itemDown = finder.findRequiredViewAsType(source, R.id.item_down, "field 'itemDown'", ImageView.class);
    target.itemBtnmsg = finder.findRequiredViewAsType(source, R.id.item_btnmsg, "field 'itemBtnmsg'", Button.class);
    target.itemBtncall = finder.findRequiredViewAsType(source, R.id.item_btncall, "field 'itemBtncall'", Button.class);
    // item_downlayout is the panel that TrainMemberAdapter makes visible only for the expanded
    // row.
    target.itemDownlayout = finder.findRequiredViewAsType(source, R.id.item_downlayout, "field 'itemDownlayout'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // unbind works once. It nulls every field and the target, and any later call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemCatalog = null;
    target.itemFace = null;
    target.itemTitle = null;
    target.itemPhone = null;
    target.itemDep1 = null;
    target.itemDown = null;
    target.itemBtnmsg = null;
    target.itemBtncall = null;
    target.itemDownlayout = null;

    this.target = null;
  }
}
