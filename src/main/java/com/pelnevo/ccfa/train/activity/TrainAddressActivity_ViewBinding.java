/*
 * Fills TrainAddressActivity's seven view fields by id when constructed, and clears them in
 * unbind. Each lookup goes through Finder.findRequiredViewAsType with the id, a description naming
 * the field for error messages, and the expected class. For example, R.id.filter_edit goes into
 * filterEdit as a ClearEditText. unbind sets each field to null and drops the target, so a second
 * call throws IllegalStateException.
 */
package com.pelnevo.ccfa.train.activity;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.train.tool.ClearEditText;
import com.pelnevo.ccfa.train.tool.SideBar;

public class TrainAddressActivity_ViewBinding<T extends TrainAddressActivity> implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null here marks the bindings as cleared.
     */
    protected T target;

    public TrainAddressActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.filterEdit = finder.findRequiredViewAsType(source, R.id.filter_edit, "field 'filterEdit'", ClearEditText.class);
        target.countryLvcountry = finder.findRequiredViewAsType(source, R.id.country_lvcountry, "field 'countryLvcountry'", ListView.class);
        target.titleLayoutNoFriends = finder.findRequiredViewAsType(source, R.id.title_layout_no_friends, "field 'titleLayoutNoFriends'", TextView.class);
        target.titleLayoutCatalog = finder.findRequiredViewAsType(source, R.id.title_layout_catalog, "field 'titleLayoutCatalog'", TextView.class);
        target.titleLayout = finder.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
        target.dialog = finder.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
        target.sidrbar = finder.findRequiredViewAsType(source, R.id.sidrbar, "field 'sidrbar'", SideBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.filterEdit = null;
        target.countryLvcountry = null;
        target.titleLayoutNoFriends = null;
        target.titleLayoutCatalog = null;
        target.titleLayout = null;
        target.dialog = null;
        target.sidrbar = null;

        this.target = null;
    }
}
