/*
 * Fills the eight view fields of a SearchTrainAdapter.ViewHolder by looking up each id in the
 * source and casting it to the field's type, and unbind later sets them all to null. The
 * constructor does all the lookups at once, and unbind may run only once per binding.
 */
package com.pelnevo.ccfa.home.fragment.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class SearchTrainAdapter$ViewHolder_ViewBinding<T extends SearchTrainAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SearchTrainAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.itemImage = finder.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", ImageView.class);
    target.itemTitle = finder.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemDate = finder.findRequiredViewAsType(source, R.id.item_date, "field 'itemDate'", TextView.class);
    target.train_center_item_ll = finder.findRequiredViewAsType(source, R.id.train_center_item_ll, "field 'train_center_item_ll'", LinearLayout.class);
    target.state_text = finder.findRequiredViewAsType(source, R.id.state_text, "field 'state_text'", TextView.class);
    target.user_count = finder.findRequiredViewAsType(source, R.id.user_count, "field 'user_count'", TextView.class);
    target.tv_money = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.btn_buy = finder.findRequiredViewAsType(source, R.id.btn_buy, "field 'btn_buy'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemImage = null;
    target.itemTitle = null;
    target.itemDate = null;
    target.train_center_item_ll = null;
    target.state_text = null;
    target.user_count = null;
    target.tv_money = null;
    target.btn_buy = null;

    // After this, the binding no longer refers to the holder.
    this.target = null;
  }
}
