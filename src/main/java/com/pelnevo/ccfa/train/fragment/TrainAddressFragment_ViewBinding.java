/*
 * Connects each of TrainAddressFragment's eight @BindView fields to a view found by id in the
 * given source, and later releases them. The fragment's init methods read these fields, so the
 * binding has to be in place before they run. findRequiredViewAsType fails when a view is missing
 * or has another type, so a layout lacking one of these ids fails at bind time.
 */
package com.pelnevo.ccfa.train.fragment;

import android.support.v4.widget.NestedScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.train.tool.ClearEditText;
import com.pelnevo.ccfa.train.tool.SideBar;
import com.pelnevo.ccfa.train.tool.TrainListview;

public class TrainAddressFragment_ViewBinding<T extends TrainAddressFragment> implements Unbinder {
  protected T target;

  public TrainAddressFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field description is what Butter Knife puts in its error message when the lookup
    // fails.
    target.filterEdit = finder.findRequiredViewAsType(source, R.id.filter_edit, "field 'filterEdit'", ClearEditText.class);
    target.countryLvcountry = finder.findRequiredViewAsType(source, R.id.country_lvcountry, "field 'countryLvcountry'", TrainListview.class);
    target.titleLayoutNoFriends = finder.findRequiredViewAsType(source, R.id.title_layout_no_friends, "field 'titleLayoutNoFriends'", TextView.class);
    target.titleLayoutCatalog = finder.findRequiredViewAsType(source, R.id.title_layout_catalog, "field 'titleLayoutCatalog'", TextView.class);
    target.titleLayout = finder.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
    target.dialog = finder.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.sidrbar = finder.findRequiredViewAsType(source, R.id.sidrbar, "field 'sidrbar'", SideBar.class);
    target.ns_scroll = finder.findRequiredViewAsType(source, R.id.ns_scroll, "field 'ns_scroll'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so that the fragment no longer holds references to the views.
    target.filterEdit = null;
    target.countryLvcountry = null;
    target.titleLayoutNoFriends = null;
    target.titleLayoutCatalog = null;
    target.titleLayout = null;
    target.dialog = null;
    target.sidrbar = null;
    target.ns_scroll = null;
  }
}
