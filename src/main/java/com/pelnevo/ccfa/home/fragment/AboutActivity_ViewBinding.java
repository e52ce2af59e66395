package com.pelnevo.ccfa.home.fragment;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

/**
 * This binds the four About views. A missing id or a wrong view type throws when the activity
 * binds.
 */
public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  public AboutActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.about_version = finder.findRequiredViewAsType(source, R.id.about_version, "field 'about_version'", TextView.class);
    target.about_website = finder.findRequiredViewAsType(source, R.id.about_website, "field 'about_website'", TextView.class);
    target.about_phonenumber = finder.findRequiredViewAsType(source, R.id.about_phonenumber, "field 'about_phonenumber'", TextView.class);
    target.about_call_rl = finder.findRequiredViewAsType(source, R.id.about_call_rl, "field 'about_call_rl'", RelativeLayout.class);
  }

  /**
   * Only the first call clears the fields. A second call throws IllegalStateException.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.about_version = null;
    target.about_website = null;
    target.about_phonenumber = null;
    target.about_call_rl = null;

    this.target = null;
  }
}
