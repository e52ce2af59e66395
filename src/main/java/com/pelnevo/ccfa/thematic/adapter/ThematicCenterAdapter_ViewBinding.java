/*
 * Wires the views of one row layout into nine fields of ThematicCenterAdapter and later releases
 * them. The constructor looks up each view by id in the given source and assigns it to the target.
 * unbind nulls every one of those fields and then drops the target. The constructor must run
 * before unbind, and unbind can run only once.
 */
package com.pelnevo.ccfa.thematic.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class ThematicCenterAdapter_ViewBinding<T extends ThematicCenterAdapter> implements Unbinder {
  protected T target;

  public ThematicCenterAdapter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, and the quoted field name goes into that error message.
    target.itemImage = finder.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", ImageView.class);
    target.itemTitle = finder.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemDate = finder.findRequiredViewAsType(source, R.id.item_date, "field 'itemDate'", TextView.class);
    target.train_center_item_ll = finder.findRequiredViewAsType(source, R.id.train_center_item_ll, "field 'train_center_item_ll'", LinearLayout.class);
    target.state_text = finder.findRequiredViewAsType(source, R.id.state_text, "field 'state_text'", TextView.class);
    target.user_count= finder.findRequiredViewAsType(source, R.id.user_count, "field 'user_count'", TextView.class);
    target.tv_money= finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.btn_buy= finder.findRequiredViewAsType(source, R.id.btn_buy, "field 'btn_buy'", TextView.class);
    target.sign_success=finder.findRequiredViewAsType(source, R.id.sign_success, "field 'sign_success'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.itemImage = null;
    target.itemTitle = null;
    target.itemDate = null;
    target.train_center_item_ll=null;
    target.state_text=null;
    target.user_count =null;
    target.tv_money=null;
    target.btn_buy=null;
    target.sign_success=null;

    this.target = null;
  }
}
