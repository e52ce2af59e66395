/*
 * Binds CenterResarchActivity's eight view fields, the toolbar title, end time, content, image
 * button and four count texts, to views found by id in source, and nulls them all on unbind.
 */
package com.pelnevo.ccfa.center.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class CenterResarchActivity_ViewBinding<T extends CenterResarchActivity>
    implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType fails at once if any of the eight ids is absent from source or has a
   * different view class, so the layout must contain all of them.
   */
  public CenterResarchActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.endTime = finder.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    target.researchCentent = finder.findRequiredViewAsType(source, R.id.research_centent, "field 'researchCentent'", TextView.class);
    target.researchImgButton = finder.findRequiredViewAsType(source, R.id.research_img_button, "field 'researchImgButton'", ImageView.class);
    target.danxuantiNumber = finder.findRequiredViewAsType(source, R.id.danxuanti_number, "field 'danxuantiNumber'", TextView.class);
    target.duanxuantiNumber = finder.findRequiredViewAsType(source, R.id.duanxuanti_number, "field 'duanxuantiNumber'", TextView.class);
    target.zhuguantiNumber = finder.findRequiredViewAsType(source, R.id.zhuguanti_number, "field 'zhuguantiNumber'", TextView.class);
    target.pingfentiNumber = finder.findRequiredViewAsType(source, R.id.pingfenti_number, "field 'pingfentiNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so calling it twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTitle = null;
    target.endTime = null;
    target.researchCentent = null;
    target.researchImgButton = null;
    target.danxuantiNumber = null;
    target.duanxuantiNumber = null;
    target.zhuguantiNumber = null;
    target.pingfentiNumber = null;

    // Clearing target releases the activity and makes any later unbind call fail.
    this.target = null;
  }
}
