/*
 * Looks up the ten views of a MyclctListAdapter row from a source object and stores them in the
 * target's fields, then clears them again on unbind. The constructor does every lookup at once, so
 * binding stops at the first id that the layout lacks or holds under another view type. unbind()
 * nulls each field it set and then drops its own reference, so it works once and a second call
 * throws.
 */
package com.pelnevo.ccfa.center.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.github.ornolfr.ratingview.RatingView;
import com.pelnevo.ccfa.R;

public class MyclctListAdapter_ViewBinding<T extends MyclctListAdapter> implements Unbinder {
    /**
     * The object whose fields get filled. It is null after unbind(), which is how a repeated
     * unbind is detected.
     */
    protected T target;

    public MyclctListAdapter_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Each findRequiredViewAsType call resolves the id in source and casts the view to the
        // given class. The quoted text names the field in the error raised when the view is
        // missing.
        target.img = finder.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.txtTitle = finder.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.noKeep = finder.findRequiredViewAsType(source, R.id.no_keep, "field 'noKeep'", TextView.class);
        target.rating = finder.findRequiredViewAsType(source, R.id.rating, "field 'rating'", RatingView.class);
        target.txtStartNumber = finder.findRequiredViewAsType(source, R.id.txt_start_number, "field 'txtStartNumber'", TextView.class);
        target.Star = finder.findRequiredViewAsType(source, R.id.Star, "field 'Star'", LinearLayout.class);
        target.txtInfo = finder.findRequiredViewAsType(source, R.id.txt_info, "field 'txtInfo'", TextView.class);
        target.txtTime = finder.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
        target.txtLearning = finder.findRequiredViewAsType(source, R.id.txt_learning, "field 'txtLearning'", TextView.class);
        target.my_course_item_ll = finder.findRequiredViewAsType(source, R.id.my_course_item_ll, "field 'my_course_item_ll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Read into a local so the null check and all the clearing below use one reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.img = null;
        target.txtTitle = null;
        target.noKeep = null;
        target.rating = null;
        target.txtStartNumber = null;
        target.Star = null;
        target.txtInfo = null;
        target.txtTime = null;
        target.txtLearning = null;
        target.my_course_item_ll = null;

        this.target = null;
    }
}
