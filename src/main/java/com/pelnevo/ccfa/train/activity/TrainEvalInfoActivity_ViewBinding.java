/*
 * Looks up the pager and the submit button in the given source by id, stores them into the
 * activity's fields, and clears those fields again on unbind.
 */
package com.pelnevo.ccfa.train.activity;

import android.support.v4.view.ViewPager;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class TrainEvalInfoActivity_ViewBinding<T extends TrainEvalInfoActivity> implements Unbinder {
    protected T target;

    public TrainEvalInfoActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field in its message, when the id is absent or
        // the view has another type.
        target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.btnSubmit = finder.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewpager = null;
        target.btnSubmit = null;

        this.target = null;
    }
}
