/*
 * Wires the ask-question screen's views into its activity. The constructor resolves twenty views
 * by id from the source and assigns each to a same-named field of the target. unbind() clears
 * exactly those twenty fields and then the target reference. Every id must be present in the
 * layout, or binding fails at the first one missing.
 */
package com.pelnevo.ccfa.wenwen.activity;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.component.ExpandGridView;

/**
 * 功能： 我要点问
 *
 */
public class WenwenNewAskActivity_ViewBinding<T extends WenwenNewAskActivity> implements Unbinder {
    protected T target;

    /**
     * The target is stored before any lookup, so unbind can find it even though the fields are
     * assigned one by one.
     */
    public WenwenNewAskActivity_ViewBinding(T target, Finder finder, Object object) {
        this.target = target;
        // Each findRequiredViewAsType call throws if the view is absent or not of the given class,
        // and the quoted string names the field in the error.
        target.toolbarLeft = finder.findRequiredViewAsType(object, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
        target.toolbarTitle = finder.findRequiredViewAsType(object, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbarRight = finder.findRequiredViewAsType(object, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
        target.toolbar = finder.findRequiredViewAsType(object, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // newquestion and needIntegration are editable inputs, while myIntegration, supplementary
        // and supplementaryText are plain TextViews.
        target.newquestion = finder.findRequiredViewAsType(object,R.id.newquestion,"field 'newquestion'",EditText.class);
        target.camera = finder.findRequiredViewAsType(object,R.id.camera,"field 'camera'",ImageView.class);
        target.gallery = finder.findRequiredViewAsType(object,R.id.gallery,"field 'gallery'",ImageView.class);
        // Three fields share the ExpandGridView type but come from three ids, label, type and
        // pictures, so the field names do not match the ids here.
        target.labelGridView = finder.findRequiredViewAsType(object,R.id.label,"field 'labelGridView'",ExpandGridView.class);
        target.typeGridView = finder.findRequiredViewAsType(object,R.id.type,"field 'typeGridView'",ExpandGridView.class);
        target.picturesGridView = finder.findRequiredViewAsType(object,R.id.pictures,"field 'picturesGridView'",ExpandGridView.class);
        // The two LinearLayouts are bound separately from the grids they sit near, so the activity
        // can act on the containers as a whole.
        target.labelLinearLayout = finder.findRequiredViewAsType(object,R.id.labelLinearLayout,"field 'labelLinearLayout'",LinearLayout.class);
        target.typeLinearLayout = finder.findRequiredViewAsType(object,R.id.typeLinearLayout,"field 'typeLinearLayout'",LinearLayout.class);
        target.myIntegration = finder.findRequiredViewAsType(object,R.id.myIntegration,"field 'myIntegration'",TextView.class);
        target.supplementary = finder.findRequiredViewAsType(object,R.id.supplementary,"field 'supplementary'",TextView.class);
        target.supplementaryText = finder.findRequiredViewAsType(object,R.id.supplementaryText,"field 'supplementaryText'",TextView.class);
        target.publishQuestion = finder.findRequiredViewAsType(object,R.id.publishQuestion,"field 'publishQuestion'",Button.class);
        target.cancelPublish = finder.findRequiredViewAsType(object,R.id.cancelPublish,"field 'cancelPublish'",Button.class);
        target.needIntegration = finder.findRequiredViewAsType(object,R.id.needIntegration,"field 'needIntegration'",EditText.class);
        // The XML ids progress_bar and tv_count use underscores while the fields are camel case;
        // the mapping is only by this code.
        target.progressBar = finder.findRequiredViewAsType(object, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.tvCount = finder.findRequiredViewAsType(object, R.id.tv_count, "field 'tvCount'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.toolbarLeft = null;
        target.toolbarTitle = null;
        target.toolbarRight = null;
        target.toolbar = null;
        target.newquestion = null;
        target.camera = null;
        target.gallery = null;
        target.labelGridView = null;
        target.typeGridView = null;
        target.picturesGridView = null;
        target.labelLinearLayout = null;
        target.typeLinearLayout = null;
        target.myIntegration = null;
        target.supplementary = null;
        target.supplementaryText = null;
        target.publishQuestion = null;
        target.cancelPublish = null;
        target.needIntegration = null;
        target.progressBar = null;
        target.tvCount = null;
        // Clearing target last keeps the null check above valid for the next call.
        this.target = null;
    }
}
