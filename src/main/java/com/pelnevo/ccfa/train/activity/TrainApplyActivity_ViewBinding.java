/*
 * Fills TrainApplyActivity's nine view fields by id when constructed, and clears them again in
 * unbind. Each lookup goes through Finder.findRequiredViewAsType with the id, a description naming
 * the field for error messages, and the expected class. The second layout and its two buttons are
 * looked up as required views too, even though the activity only ever hides them. unbind nulls
 * every field and drops the target, so calling it twice throws IllegalStateException.
 */
package com.pelnevo.ccfa.train.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class TrainApplyActivity_ViewBinding<T extends TrainApplyActivity> implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null here marks the bindings as cleared.
     */
    protected T target;

    public TrainApplyActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.imgBackdrop = finder.findRequiredViewAsType(source, R.id.img_backdrop, "field 'imgBackdrop'", ImageView.class);
        target.tvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.btnApply = finder.findRequiredViewAsType(source, R.id.btn_apply, "field 'btnApply'", Button.class);
        target.lyStatus = finder.findRequiredViewAsType(source, R.id.ly_status, "field 'lyStatus'", LinearLayout.class);
        target.btnShow = finder.findRequiredViewAsType(source, R.id.btn_show, "field 'btnShow'", Button.class);
        target.trainLayout = finder.findRequiredViewAsType(source, R.id.train_layout, "field 'trainLayout'", LinearLayout.class);
        target.btnApply2 = finder.findRequiredViewAsType(source, R.id.btn_apply2, "field 'btnApply2'", Button.class);
        target.btnShow2 = finder.findRequiredViewAsType(source, R.id.btn_show2, "field 'btnShow2'", Button.class);
        target.trainLayout2 = finder.findRequiredViewAsType(source, R.id.train_layout2, "field 'trainLayout2'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgBackdrop = null;
        target.tvStatus = null;
        target.btnApply = null;
        target.lyStatus = null;
        target.btnShow = null;
        target.trainLayout = null;
        target.btnApply2 = null;
        target.btnShow2 = null;
        target.trainLayout2 = null;

        this.target = null;
    }
}
