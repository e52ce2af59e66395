/*
 * Fills the four view fields of a CenterResarchDetailActivity from a view source and clears them
 * on unbind. The constructor resolves each id through the Finder. unbind nulls the same four
 * fields and drops the target, so a second unbind is rejected.
 */
package com.pelnevo.ccfa.center.activity;

import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class CenterResarchDetailActivity_ViewBinding<T extends CenterResarchDetailActivity> implements Unbinder {
  protected T target;

  public CenterResarchDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a view of another class makes the
    // Finder throw, with the field name in the message.
    target.resarchAllNumber = finder.findRequiredViewAsType(source, R.id.resarch_all_number, "field 'resarchAllNumber'", TextView.class);
    target.resarchViewpager = finder.findRequiredViewAsType(source, R.id.resarch_viewpager, "field 'resarchViewpager'", ViewPager.class);
    target.resarchSubmit = finder.findRequiredViewAsType(source, R.id.resarch_submit, "field 'resarchSubmit'", Button.class);
    target.resarchNumber = finder.findRequiredViewAsType(source, R.id.resarch_number, "field 'resarchNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and a repeated call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.resarchAllNumber = null;
    target.resarchViewpager = null;
    target.resarchSubmit = null;
    target.resarchNumber = null;

    this.target = null;
  }
}
