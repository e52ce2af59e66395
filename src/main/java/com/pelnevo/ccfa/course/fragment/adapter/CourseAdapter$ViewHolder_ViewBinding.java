package com.pelnevo.ccfa.course.fragment.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.ui.StarBar;

/**
 * @generated
 */
public class CourseAdapter$ViewHolder_ViewBinding<T extends CourseAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CourseAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.img = finder.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.txtTitle = finder.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtLearning = finder.findRequiredViewAsType(source, R.id.txt_learning, "field 'txtLearning'", TextView.class);
    target.starBar = finder.findRequiredViewAsType(source, R.id.starBar, "field 'starBar'", StarBar.class);
    target.txtStartNumber = finder.findRequiredViewAsType(source, R.id.txt_start_number, "field 'txtStartNumber'", TextView.class);
    target.btn_buy = finder.findRequiredViewAsType(source, R.id.btn_buy, "field 'btn_buy'", TextView.class);
    target.ll_back = finder.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.ll_linear = finder.findRequiredViewAsType(source, R.id.ll_linear, "field 'll_linear'", LinearLayout.class);
    target.tv_money = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.ll_star = finder.findRequiredViewAsType(source, R.id.ll_star, "field 'll_star'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.txtTitle = null;
    target.txtLearning = null;
    target.starBar = null;
    target.txtStartNumber = null;
    target.btn_buy = null;
    target.ll_back = null;
    target.ll_linear = null;
    target.tv_money = null;
    target.ll_star = null;

    this.target = null;
  }
}
