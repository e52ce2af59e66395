/*
 * Assigns the seven TextView fields of a WenwenSearchAdapter from a source view and sets them back
 * to null on unbind. It keeps the adapter reference only between those two steps.
 */
package com.pelnevo.ccfa.wenwen;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;

public class WenwenSearchAdapter_ViewBinding<T extends WenwenSearchAdapter> implements Unbinder {
    protected T target;

    /**
     * Each lookup throws if the id is missing from source or the view is not a TextView, so the
     * source must contain all seven ids.
     */
    public WenwenSearchAdapter_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.itemTitle = finder.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
        target.itemAsker = finder.findRequiredViewAsType(source, R.id.item_asker, "field 'itemAsker'", TextView.class);
        target.itemTime = finder.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", TextView.class);
        target.itemReadCount = finder.findRequiredViewAsType(source, R.id.item_readCount, "field 'itemReadCount'", TextView.class);
        target.itemAnswerCount = finder.findRequiredViewAsType(source, R.id.item_answerCount, "field 'itemAnswerCount'", TextView.class);
        target.item_category = finder.findRequiredViewAsType(source, R.id.item_category, "field 'item_category'", TextView.class);
        target.item_jigou = finder.findRequiredViewAsType(source, R.id.item_jigou, "field 'item_jigou'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind call finds target already null and throws instead of clearing twice.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.itemTitle = null;
        target.itemAsker = null;
        target.itemTime = null;
        target.itemReadCount = null;
        target.itemAnswerCount = null;
        target.item_category = null;
        target.item_jigou = null;

        this.target = null;
    }
}
