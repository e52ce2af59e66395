/*
 * Attaches FragmentCenter's view fields to views found in a layout and detaches them again. The
 * constructor looks up each view id in source and assigns it with the expected class. unbind()
 * later nulls every field it set and drops the target, so each instance can be unbound only once.
 */
package com.pelnevo.ccfa.center.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.ui.MyGridView;

public class FragmentCenter_ViewBinding<T extends FragmentCenter> implements Unbinder {
  /**
   * Fragment whose fields this instance filled; it is null after unbind(), which is how a second
   * unbind() is detected.
   */
  protected T target;

  public FragmentCenter_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if source lacks the id or the view has
    // a different class, so a layout missing any one of these ids cannot be bound at all.
    target.SystemSettings = finder.findRequiredViewAsType(source, R.id.SystemSettings, "field 'SystemSettings'", ImageView.class);
    target.news = finder.findRequiredViewAsType(source, R.id.news, "field 'news'", ImageView.class);
    target.photo = finder.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.pkValueText = finder.findRequiredViewAsType(source, R.id.pkValueText, "field 'pkValueText'", TextView.class);
    target.pkValue = finder.findRequiredViewAsType(source, R.id.pkValue, "field 'pkValue'", ProgressBar.class);
    target.pkGradeText = finder.findRequiredViewAsType(source, R.id.pkGradeText, "field 'pkGradeText'", TextView.class);
    // Field names and layout ids differ here and below (appbarlayout reads fc_appbarlayout,
    // toolbar reads fc_toolbar, centerName reads center_name), so renaming an id must be matched
    // in this mapping.
    target.appbarlayout = finder.findRequiredViewAsType(source, R.id.fc_appbarlayout, "field 'appbarlayout'", AppBarLayout.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.fc_toolbar, "field 'toolbar'", Toolbar.class);
    target.centerName = finder.findRequiredViewAsType(source, R.id.center_name, "field 'centerName'", TextView.class);
    target.user_study_score = finder.findRequiredViewAsType(source, R.id.user_study_score, "field 'user_study_score'", TextView.class);
    target.user_score = finder.findRequiredViewAsType(source, R.id.user_score, "field 'user_score'", TextView.class);
    target.tv_year_vip = finder.findRequiredViewAsType(source, R.id.tv_year_vip, "field 'tv_year_vip'", TextView.class);
    target.score_rank = finder.findRequiredViewAsType(source, R.id.score_rank, "field 'score_rank'", TextView.class);
    target.pk_rank = finder.findRequiredViewAsType(source, R.id.pk_rank, "field 'pk_rank'", TextView.class);
    target.item_tips = finder.findRequiredViewAsType(source, R.id.item_tips, "field 'item_tips'", TextView.class);
    target.ll_user_info = finder.findRequiredViewAsType(source, R.id.ll_user_info, "field 'll_user_info'", LinearLayout.class);
    target.my_grid = finder.findRequiredViewAsType(source, R.id.my_grid, "field 'my_grid'", MyGridView.class);
    target.pk_value_tv = finder.findRequiredViewAsType(source, R.id.pk_value_tv, "field 'pk_value_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails with this message rather than a
    // NullPointerException on the field writes below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.SystemSettings = null;
    target.news = null;
    target.photo = null;
    target.pkValueText = null;
    target.pkValue = null;
    target.pkGradeText = null;
    target.appbarlayout = null;
    target.toolbar = null;
    target.centerName = null;
    target.user_study_score = null;
    target.user_score = null;
    target.tv_year_vip = null;
    target.score_rank = null;
    target.pk_rank = null;
    target.item_tips = null;
    target.ll_user_info = null;
    target.my_grid = null;
    target.pk_value_tv = null;

    this.target = null;
  }
}
