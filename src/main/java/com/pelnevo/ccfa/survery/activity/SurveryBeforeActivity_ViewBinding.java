/*
 * Binds and clears the nine view fields of SurveryBeforeActivity for ButterKnife. The constructor
 * looks up each view by id in the given source and casts it to the field's type. ButterKnife's
 * findRequiredViewAsType fails if a view is missing or of the wrong type. unbind sets every field
 * to null and then drops the target, so a second unbind throws IllegalStateException.
 */
package com.pelnevo.ccfa.survery.activity;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class SurveryBeforeActivity_ViewBinding<T extends SurveryBeforeActivity> implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  public SurveryBeforeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The description strings name the field in ButterKnife's error when that view cannot be
    // bound.
    target.survery_content_tv = finder.findRequiredViewAsType(source, R.id.survery_content_tv, "field 'survery_content_tv'", WebView.class);
    target.survery_time_tv = finder.findRequiredViewAsType(source, R.id.survery_time_tv, "field 'survery_time_tv'", TextView.class);
    target.go_to_research_img = finder.findRequiredViewAsType(source, R.id.go_to_research_img, "field 'go_to_research_img'", ImageView.class);
    target.survery_raing_count = finder.findRequiredViewAsType(source, R.id.survery_raing_count, "field 'survery_raing_count'", TextView.class);
    target.survery_zhu_count = finder.findRequiredViewAsType(source, R.id.survery_zhu_count, "field 'survery_zhu_count'", TextView.class);
    target.survery_multi_count = finder.findRequiredViewAsType(source, R.id.survery_multi_count, "field 'survery_multi_count'", TextView.class);
    target.survery_single_count = finder.findRequiredViewAsType(source, R.id.survery_single_count, "field 'survery_single_count'", TextView.class);
    target.mSurveryBeforeNoticeTimeType = finder.findRequiredViewAsType(source, R.id.survery_beforeNotice_time_type, "field 'mSurveryBeforeNoticeTimeType'", TextView.class);
    target.mSurveryDetails = finder.findRequiredViewAsType(source, R.id.survery_details, "field 'mSurveryDetails'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.survery_content_tv = null;
    target.survery_time_tv = null;
    target.go_to_research_img = null;
    target.survery_raing_count = null;
    target.survery_zhu_count = null;
    target.survery_multi_count = null;
    target.survery_single_count = null;
    target.mSurveryBeforeNoticeTimeType = null;
    target.mSurveryDetails = null;

    // Cleared last, after all fields, so the null check above catches any later call.
    this.target = null;
  }
}
