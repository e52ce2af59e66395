/*
 * Fills each view field of the activity by id lookup and each string field from resources, all in
 * the constructor. unbind later drops only the view references and can run once per binding.
 */
package com.pelnevo.ccfa.thematic;

import android.content.res.Resources;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

/**
 * Binds the views and string resources of {@link ThematicCenterDetailActivity} and clears the
 * view references in {@link #unbind()}.
 */
public class ThematicCenterDetailActivity_ViewBinding<T extends ThematicCenterDetailActivity> implements Unbinder {
  /**
   * Kept so unbind can reach the same activity; set to null once unbinding is done.
   */
  protected T target;

  public ThematicCenterDetailActivity_ViewBinding(T target, Finder finder, Object source,
      Resources res) {
    // All fields are assigned before the constructor returns, so the activity can use them right
    // after binding.
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, and names the field in the message. Because of this, every one of these ids must exist
    // in the bound layout.
    target.toolbarLeft = finder.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRight = finder.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.appbarlayout = finder.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appbarlayout'", AppBarLayout.class);
    target.img_backdrop = finder.findRequiredViewAsType(source, R.id.img_backdrop, "field 'img_backdrop'", ImageView.class);
    target.tv_thematic_time = finder.findRequiredViewAsType(source, R.id.tv_thematic_time, "field 'tv_thematic_time'", TextView.class);
    target.tv_thematic_introduce = finder.findRequiredViewAsType(source, R.id.tv_thematic_introduce, "field 'tv_thematic_introduce'", TextView.class);
    target.thematic_recyclerview = finder.findRequiredViewAsType(source, R.id.thematic_recyclerview, "field 'thematic_recyclerview'", RecyclerView.class);
    target.btn_signUp = finder.findRequiredViewAsType(source, R.id.btn_signUp, "field 'btn_signUp'", Button.class);
    target.ll_refuse = finder.findRequiredViewAsType(source, R.id.ll_refuse, "field 'll_refuse'", LinearLayout.class);
    target.btn_see_refuse = finder.findRequiredViewAsType(source, R.id.btn_see_refuse, "field 'btn_see_refuse'", Button.class);
    target.btn_again = finder.findRequiredViewAsType(source, R.id.btn_again, "field 'btn_again'", Button.class);
    target.title_name = finder.findRequiredViewAsType(source, R.id.title_name, "field 'title_name'", TextView.class);
    target.count = finder.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.price = finder.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.end_time = finder.findRequiredViewAsType(source, R.id.end_time, "field 'end_time'", TextView.class);
    target.teacher = finder.findRequiredViewAsType(source, R.id.teacher, "field 'teacher'", TextView.class);
    target.ll_file_list = finder.findRequiredViewAsType(source, R.id.ll_file_list, "field 'll_file_list'", LinearLayout.class);
    target.ll_research_list = finder.findRequiredViewAsType(source, R.id.ll_research_list, "field 'll_research_list'", LinearLayout.class);

    // Strings are copied once from resources at bind time; unbind leaves them set because they
    // hold no views.
    target.fail = res.getString(R.string.thematic_fail);
    target.success = res.getString(R.string.thematic_success);
    target.cancel = res.getString(R.string.thematic_cancel);
    target.signup = res.getString(R.string.thematic_signup);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the view fields are cleared, so the activity holds no references to its views after
    // unbinding.
    target.toolbarLeft = null;
    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.coordinatorLayout = null;
    target.appbarlayout = null;
    target.img_backdrop = null;
    target.tv_thematic_time = null;
    target.tv_thematic_introduce = null;
    target.thematic_recyclerview = null;
    target.btn_signUp = null;
    target.ll_refuse = null;
    target.btn_see_refuse = null;
    target.btn_again = null;
    target.title_name = null;
    target.count = null;
    target.price = null;
    target.end_time = null;
    target.teacher = null;
    target.ll_file_list = null;
    target.ll_research_list = null;

    // Clearing the target is what makes a repeated unbind fail the check above.
    this.target = null;
  }
}
