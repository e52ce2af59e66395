/*
 * Binds the question detail screen's views into its activity. The constructor looks up six views
 * by id in the source object and stores them in the target's fields. unbind() sets the same six
 * fields to null and drops the target. The constructor must run before unbind(), and unbind()
 * works only once.
 */
package com.pelnevo.ccfa.wenwen.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

/**
 * 文问详情
 *
 */
public class WenwenDetailActivity_ViewBinding<T extends WenwenDetailActivity> implements Unbinder {
    protected T target;

    public WenwenDetailActivity_ViewBinding(T target, Finder finder, Object object) {
        this.target = target;
        // findRequiredViewAsType throws instead of returning null when the id is missing or the
        // view has another type, and the quoted field name appears in that error.
        target.toolbarTitle = finder.findRequiredViewAsType(object, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.wenwenReplyPullLoadMoreRecyclerView = finder.findRequiredViewAsType(object, R.id.wenwenReplyPullLoadMoreRecyclerView, "field 'wenwenReplyPullLoadMoreRecyclerView'", PullLoadMoreRecyclerView.class);
        target.input_ll = finder.findRequiredViewAsType(object, R.id.input_ll, "field 'input_ll'", LinearLayout.class);
        target.input_ed = finder.findRequiredViewAsType(object, R.id.input_ed, "field 'input_ed'", EditText.class);
        target.wewen_rl = finder.findRequiredViewAsType(object, R.id.wewen_rl, "field 'wewen_rl'", RelativeLayout.class);
        target.send = finder.findRequiredViewAsType(object, R.id.send, "field 'send'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.toolbarTitle = null;
        target.wenwenReplyPullLoadMoreRecyclerView = null;
        target.input_ll = null;
        target.input_ed = null;
        target.wewen_rl=null;
        target.send=null;
        // Clearing the reference lets the activity be collected and marks this binding as spent.
        this.target = null;
    }
}
