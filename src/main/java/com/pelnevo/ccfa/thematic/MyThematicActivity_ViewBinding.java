/*
 * Fills MyThematicActivity's eight annotated view fields from a source by id and clears them again
 * on unbind. The constructor resolves each view through Finder, which checks its type. The string
 * argument names the field in the error raised when a view is missing or of the wrong class.
 * unbind nulls the same fields and then drops the target, so a second call throws.
 */
package com.pelnevo.ccfa.thematic;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class MyThematicActivity_ViewBinding<T extends MyThematicActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks the bindings as cleared.
   */
  protected T target;

  public MyThematicActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbarLeft = finder.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRight = finder.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tablayout = finder.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.btn_center = finder.findRequiredViewAsType(source, R.id.btn_center, "field 'btn_center'", Button.class);
    target.searchview = finder.findRequiredViewAsType(source, R.id.searchview, "field 'searchview'", SearchView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this check and throws instead of touching an activity whose fields
    // are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarLeft = null;
    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.toolbar = null;
    target.tablayout = null;
    target.viewpager = null;
    target.btn_center = null;
    target.searchview = null;

    this.target = null;
  }
}
