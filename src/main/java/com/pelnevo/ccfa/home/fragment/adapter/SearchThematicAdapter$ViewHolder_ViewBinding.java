/*
 * Binds the eight views of a SearchThematicAdapter.ViewHolder from the row view by id, and
 * releases them again. Each lookup throws an exception naming the field if the id is missing or
 * the view has another type. unbind nulls the same eight fields and the target, so a later unbind
 * call throws IllegalStateException.
 */
package com.pelnevo.ccfa.home.fragment.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class SearchThematicAdapter$ViewHolder_ViewBinding<T extends SearchThematicAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SearchThematicAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.itemImage = finder.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", ImageView.class);
    target.itemTitle = finder.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemDate = finder.findRequiredViewAsType(source, R.id.item_date, "field 'itemDate'", TextView.class);
    target.tv_money = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.btn_buy = finder.findRequiredViewAsType(source, R.id.btn_buy, "field 'btn_buy'", TextView.class);
    // btn_buy is taken as a TextView, so the layout's buy control must be a TextView or a subclass
    // of it.
    target.train_center_img_fl = finder.findRequiredViewAsType(source, R.id.train_center_img_fl, "field 'train_center_img_fl'", FrameLayout.class);
    target.train_center_item_ll = finder.findRequiredViewAsType(source, R.id.train_center_item_ll, "field 'train_center_item_ll'", LinearLayout.class);
    target.ll_linear = finder.findRequiredViewAsType(source, R.id.ll_linear, "field 'll_linear'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemImage = null;
    target.itemTitle = null;
    target.itemDate = null;
    target.tv_money = null;
    target.btn_buy = null;
    // These two containers carry the size and margins that getView sets on each bind.
    target.train_center_img_fl = null;
    target.train_center_item_ll = null;
    target.ll_linear = null;

    this.target = null;
  }
}
