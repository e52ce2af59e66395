/*
 * Attaches ThematicArticleListActivity's left, title and right toolbar texts and its pager to
 * views under source, and detaches them in unbind. Each binding object serves one bind and at most
 * one unbind.
 */
package com.pelnevo.ccfa.thematic;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

/**
 * Binds the toolbar texts and the article pager; all four views are required.
 */
public class ThematicArticleListActivity_ViewBinding<T extends ThematicArticleListActivity> implements Unbinder {
  protected T target;

  public ThematicArticleListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A layout without any of these ids, or with a view of another type there, fails here at
    // binding rather than at first use.
    target.toolbarLeft = finder.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRight = finder.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarLeft = null;
    target.toolbarTitle = null;
    target.toolbarRight = null;
    // After the fields are cleared, the activity must not touch them.
    target.viewpager = null;

    this.target = null;
  }
}
