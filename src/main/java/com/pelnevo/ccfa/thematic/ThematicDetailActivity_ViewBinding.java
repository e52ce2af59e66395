/*
 * Assigns the activity's eight @BindView fields by id from the source with a type check: the
 * toolbar texts, coordinator and app bar layouts, backdrop image, tab strip and pager. unbind sets
 * them all back to null.
 */
package com.pelnevo.ccfa.thematic;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class ThematicDetailActivity_ViewBinding<T extends ThematicDetailActivity> implements Unbinder {
  protected T target;

  public ThematicDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source or its view has another type, so the
    // source must hold all eight.
    target.toolbarLeft = finder.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRight = finder.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.appbarlayout = finder.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appbarlayout'", AppBarLayout.class);
    target.img_backdrop = finder.findRequiredViewAsType(source, R.id.img_backdrop, "field 'img_backdrop'", ImageView.class);
    target.tablayout = finder.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity's view fields are null, so any later code touching them must check
    // for null first.
    target.toolbarLeft = null;
    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.coordinatorLayout = null;
    target.appbarlayout = null;
    target.img_backdrop = null;
    target.tablayout = null;
    target.viewpager = null;

    // Releases the activity so this binding no longer holds a reference to it.
    this.target = null;
  }
}
