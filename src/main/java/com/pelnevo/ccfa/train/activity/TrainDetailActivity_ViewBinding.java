/*
 * Fills TrainDetailActivity's ten view fields by resource id from a source, and clears them again
 * on unbind. The constructor does every lookup at once, while unbind nulls the same fields and
 * drops the target, so a second unbind throws.
 */
package com.pelnevo.ccfa.train.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.component.NoScrollViewPager;
import com.pelnevo.ccfa.common.component.TabButton;

public class TrainDetailActivity_ViewBinding<T extends TrainDetailActivity> implements Unbinder {
  protected T target;

  public TrainDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if an id is missing from the layout or its
    // view has another type, so a layout mismatch fails here at bind time rather than on later
    // use.
    target.tablayout = finder.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tabLx = finder.findRequiredViewAsType(source, R.id.tab_lx, "field 'tabLx'", TabButton.class);
    target.tab_ks = finder.findRequiredViewAsType(source, R.id.tab_ks, "field 'tab_ks'", TabButton.class);
    target.tabHdjl = finder.findRequiredViewAsType(source, R.id.tab_hdjl, "field 'tabHdjl'", TabButton.class);
    target.tabTxl = finder.findRequiredViewAsType(source, R.id.tab_txl, "field 'tabTxl'", TabButton.class);
    target.trainLayout = finder.findRequiredViewAsType(source, R.id.train_layout, "field 'trainLayout'", LinearLayout.class);
    target.appbarlayout = finder.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appbarlayout'", AppBarLayout.class);
    target.imgBackdrop = finder.findRequiredViewAsType(source, R.id.img_backdrop, "field 'imgBackdrop'", ImageView.class);
    target.mViewPager1 = finder.findRequiredViewAsType(source, R.id.viewpager1, "field 'mViewPager1'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target becomes null at the end of unbind, so this check makes a repeated unbind an error
    // rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once these are cleared, the activity no longer holds its views, and any later use of these
    // fields in the activity sees null.
    target.tablayout = null;
    target.viewpager = null;
    target.tabLx = null;
    target.tab_ks = null;
    target.tabHdjl = null;
    target.tabTxl = null;
    target.trainLayout = null;
    target.appbarlayout = null;
    target.imgBackdrop = null;
    target.mViewPager1 = null;

    this.target = null;
  }
}
