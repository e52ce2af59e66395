/*
 * Binds the pager, the five tab buttons and the tab_count_wen label of MainActivity by id. Each
 * goes through findRequiredViewAsType, so a missing view or a wrong type fails at bind time rather
 * than at first use.
 */
package com.pelnevo.ccfa;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.common.component.NoScrollViewPager;
import com.pelnevo.ccfa.common.component.TabButton;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mainViewpager = finder.findRequiredViewAsType(source, R.id.main_viewpager, "field 'mainViewpager'", NoScrollViewPager.class);
    target.tabHome = finder.findRequiredViewAsType(source, R.id.tab_home, "field 'tabHome'", TabButton.class);
    target.tabCourse = finder.findRequiredViewAsType(source, R.id.tab_course, "field 'tabCourse'", TabButton.class);
    target.tabMy = finder.findRequiredViewAsType(source, R.id.tab_my, "field 'tabMy'", TabButton.class);
    target.tabTrain = finder.findRequiredViewAsType(source, R.id.tab_train, "field 'tabTrain'", TabButton.class);
    target.tabWen = finder.findRequiredViewAsType(source, R.id.tab_wen, "field 'tabWen'", TabButton.class);
    target.tabCountWen = finder.findRequiredViewAsType(source, R.id.tab_count_wen, "field 'tabCountWen'", TextView.class);
  }

  /**
   * Clears all seven view fields so the activity no longer holds its views. target is nulled last,
   * so a second call finds null and throws IllegalStateException.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainViewpager = null;
    target.tabHome = null;
    target.tabCourse = null;
    target.tabMy = null;
    target.tabTrain = null;
    target.tabWen = null;
    target.tabCountWen = null;

    this.target = null;
  }
}
