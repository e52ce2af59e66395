/*
 * Butter Knife binding that fills the activity's nine view fields from the source by id, and
 * clears them in unbind. Each lookup is required and typed, so a layout lacking one of these ids,
 * or holding a view of another type, fails at bind time rather than at first use.
 */
package com.pelnevo.ccfa.certificate;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

// Generated code from Butter Knife. Do not modify!
public class CertificateDetailActivity_ViewBinding<T extends CertificateDetailActivity> implements Unbinder {
  protected T target;

  /**
   * All fields are assigned in the constructor, so the views are available as soon as binding
   * returns.
   */
  public CertificateDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.bg_img = finder.findRequiredViewAsType(source, R.id.bg_img, "field 'bg_img'", ImageView.class);
    target.bg_top_layout = finder.findRequiredViewAsType(source, R.id.bg_top_layout, "field 'bg_top_layout'", FrameLayout.class);
    target.pager_detail = finder.findRequiredViewAsType(source, R.id.pager_detail, "field 'pager_detail'", ViewPager.class);
    target.tablayout = finder.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.collect_ll = finder.findRequiredViewAsType(source, R.id.collect_ll, "field 'collect_ll'", LinearLayout.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_creditHour = finder.findRequiredViewAsType(source, R.id.tv_creditHour, "field 'tv_creditHour'", TextView.class);
    target.tv_money = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.bottom_layout = finder.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
  }

  /**
   * Nulls every bound field on the activity, then drops the target reference.
   */
  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws, so unbind may run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bg_img = null;
    target.bg_top_layout = null;
    target.pager_detail = null;
    target.tablayout = null;
    target.collect_ll = null;
    target.tv_title = null;
    target.tv_creditHour = null;
    target.tv_money = null;
    target.bottom_layout = null;

    this.target = null;
  }
}
