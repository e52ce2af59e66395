/*
 * Finds the ten views of one search-result row in the source and stores them on the holder. Unbind
 * later sets those fields to null so the holder stops referencing the row's views. After that, the
 * binding cannot be used again.
 */
package com.pelnevo.ccfa.course.fragment.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.ui.StarBar;

public class CourseSearchAdapter$ViewHolder_ViewBinding<T extends CourseSearchAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CourseSearchAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: if the id is missing or the view is not of the given class, the
    // finder throws, and the quoted field name tells you which binding failed.
    target.img = finder.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.txtTitle = finder.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.starBar = finder.findRequiredViewAsType(source, R.id.starBar, "field 'starBar'", StarBar.class);
    target.txtLearning = finder.findRequiredViewAsType(source, R.id.txt_learning, "field 'txtLearning'", TextView.class);
    target.txtStartNumber = finder.findRequiredViewAsType(source, R.id.txt_start_number, "field 'txtStartNumber'", TextView.class);
    target.coure_item_ll = finder.findRequiredViewAsType(source, R.id.coure_item_ll, "field 'coure_item_ll'", RelativeLayout.class);
    target.tv_money = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.ll_back = finder.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.ll_star = finder.findRequiredViewAsType(source, R.id.ll_star, "field 'll_star'", LinearLayout.class);
    target.btn_buy = finder.findRequiredViewAsType(source, R.id.btn_buy, "field 'btn_buy'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call nulled the target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.txtTitle = null;
    target.starBar = null;
    target.txtLearning = null;
    target.txtStartNumber = null;
    target.coure_item_ll = null;
    target.tv_money = null;
    target.ll_back = null;
    target.ll_star = null;
    target.btn_buy = null;

    // Clearing the target marks this binding as spent, so the check above catches any repeat call.
    this.target = null;
  }
}
