/*
 * Fills the three view fields of an adapter row holder from the source view by resource id, and
 * clears them again on unbind so the holder drops its view references.
 */
package com.pelnevo.ccfa.certificate;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class CertificateDetailContentAdapter$ViewHolder_ViewBinding<T extends CertificateDetailContentAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public CertificateDetailContentAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, and the quoted text
        // names the field in that error.
        target.ll_child = finder.findRequiredViewAsType(source, R.id.ll_child, "field 'll_child'", LinearLayout.class);
        target.stage_name = finder.findRequiredViewAsType(source, R.id.stage_name, "field 'stage_name'", TextView.class);
        target.stage_time = finder.findRequiredViewAsType(source, R.id.stage_time, "field 'stage_time'", TextView.class);
    }

    @Override public void unbind() {
        T target = this.target;
        // A second unbind call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ll_child = null;
        target.stage_name = null;
        target.stage_time = null;

        this.target = null;
    }
}
