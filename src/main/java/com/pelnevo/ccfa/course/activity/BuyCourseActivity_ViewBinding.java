/*
 * Connects 25 view fields of a BuyCourseActivity to views looked up by id in a source, and clears
 * them again on unbind. The constructor fetches each view through Finder.findRequiredViewAsType
 * and passes a "field '...'" description that names the field if the lookup fails. unbind() nulls
 * the same fields and drops the target, so a binding can be cleared only once.
 */
package com.pelnevo.ccfa.course.activity;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class BuyCourseActivity_ViewBinding<T extends BuyCourseActivity> implements Unbinder {
  /**
   * Holds the bound activity. It becomes null after unbind(), and the check in unbind() relies on
   * that to detect a second call.
   */
  protected T target;

  /**
   * Lookups run in declaration order and each one is required, so the first absent id stops
   * binding. Earlier fields are then already assigned and later ones, such as tips, are left
   * unset.
   */
  public BuyCourseActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup casts to the class given here. If a field's type changes in BuyCourseActivity,
    // this class argument must change with it, or binding fails at this line.
    target.rl_coure_content = finder.findRequiredViewAsType(source, R.id.rl_coure_content, "field 'rl_coure_content'", RelativeLayout.class);
    target.iv_img = finder.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.course_content = finder.findRequiredViewAsType(source, R.id.course_content, "field 'course_content'", TextView.class);
    target.tv_price = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_date = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.cb_wechat = finder.findRequiredViewAsType(source, R.id.cb_wechat, "field 'cb_wechat'", CheckBox.class);
    target.cb_ali = finder.findRequiredViewAsType(source, R.id.cb_ali, "field 'cb_ali'", CheckBox.class);
    target.pay_price = finder.findRequiredViewAsType(source, R.id.pay_price, "field 'pay_price'", TextView.class);
    target.tv_get_integral = finder.findRequiredViewAsType(source, R.id.tv_get_integral, "field 'tv_get_integral'", TextView.class);
    target.pay = finder.findRequiredViewAsType(source, R.id.pay, "field 'pay'", TextView.class);
    target.ll_integral = finder.findRequiredViewAsType(source, R.id.ll_integral, "field 'll_integral'", LinearLayout.class);
    target.cb_integral = finder.findRequiredViewAsType(source, R.id.cb_integral, "field 'cb_integral'", CheckBox.class);
    target.tv_integral = finder.findRequiredViewAsType(source, R.id.tv_integral, "field 'tv_integral'", TextView.class);
    target.the_rules = finder.findRequiredViewAsType(source, R.id.the_rules, "field 'the_rules'", TextView.class);
    target.ll_user_info = finder.findRequiredViewAsType(source, R.id.ll_user_info, "field 'll_user_info'", LinearLayout.class);
    target.et_name = finder.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_identity_num = finder.findRequiredViewAsType(source, R.id.et_identity_num, "field 'et_identity_num'", EditText.class);
    target.et_phone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.linearlayout_apply = finder.findRequiredViewAsType(source, R.id.linearlayout_apply, "field 'linearlayout_apply'", LinearLayout.class);
    target.photo = finder.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.rl_apply_info = finder.findRequiredViewAsType(source, R.id.rl_apply_info, "field 'rl_apply_info'", RelativeLayout.class);
    target.apply_name = finder.findRequiredViewAsType(source, R.id.apply_name, "field 'apply_name'", TextView.class);
    target.apply_phone = finder.findRequiredViewAsType(source, R.id.apply_phone, "field 'apply_phone'", TextView.class);
    target.address_info = finder.findRequiredViewAsType(source, R.id.address_info, "field 'address_info'", TextView.class);
    target.tips = finder.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws IllegalStateException instead of returning quietly, because the first
    // call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls exactly the 25 fields set in the constructor, so the activity stops holding the views.
    // Any field added to the constructor must also be cleared here.
    target.rl_coure_content = null;
    target.iv_img = null;
    target.course_content = null;
    target.tv_price = null;
    target.tv_date = null;
    target.cb_wechat = null;
    target.cb_ali = null;
    target.pay_price = null;
    target.tv_get_integral = null;
    target.pay = null;
    target.ll_integral = null;
    target.cb_integral = null;
    target.tv_integral = null;
    target.the_rules = null;
    target.ll_user_info = null;
    target.et_name = null;
    target.et_identity_num = null;
    target.et_phone = null;
    target.linearlayout_apply = null;
    target.photo = null;
    target.rl_apply_info = null;
    target.apply_name = null;
    target.apply_phone = null;
    target.address_info = null;
    target.tips = null;

    // Dropping the reference releases the activity from this binding and arms the double-unbind
    // check above.
    this.target = null;
  }
}
