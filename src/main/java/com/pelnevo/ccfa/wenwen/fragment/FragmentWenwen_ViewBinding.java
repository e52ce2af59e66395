/*
 * Assigns six views of a FragmentWenwen by id: two images, a tab layout, a list view, a
 * pull-to-refresh layout and a back image. Each lookup uses findRequiredViewAsType, which throws
 * when the id is absent or the view has another type, so the layout must contain all six. unbind
 * nulls the same fields and then drops the fragment reference, and a second unbind throws
 * IllegalStateException.
 */
package com.pelnevo.ccfa.wenwen.fragment;

import android.support.design.widget.TabLayout;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.pelnevo.mlearning.app.PulltoRefresh;

public class FragmentWenwen_ViewBinding<T extends FragmentWenwen> implements Unbinder {
  protected T target;

  public FragmentWenwen_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.wenwen_new_ask_img = finder.findRequiredViewAsType(source, R.id.wenwen_new_ask_img, "field 'wenwen_new_ask_img'", ImageView.class);
    target.wenwen_search = finder.findRequiredViewAsType(source, R.id.wenwen_search, "field 'wenwen_search'", ImageView.class);
    target.tablayout = finder.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.pullLoadMoreRecyclerView = finder.findRequiredViewAsType(source, R.id.pullLoadMoreRecyclerView, "field 'pullLoadMoreRecyclerView'", ListView.class);
    target.course_pull_to_refresh = finder.findRequiredViewAsType(source, R.id.course_pull_to_refresh, "field 'course_pull_to_refresh'", PulltoRefresh.class);
    target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wenwen_new_ask_img = null;
    target.wenwen_search = null;
    target.tablayout = null;
    target.pullLoadMoreRecyclerView = null;
    target.course_pull_to_refresh = null;
    target.back = null;

    this.target = null;
  }
}
