/*
 * Looks up the pull-to-refresh list in the given source by id and stores it into the activity's
 * field, and nulls it again on unbind.
 */
package com.pelnevo.ccfa.train.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelnevo.ccfa.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class TrainExerciseActivity_ViewBinding<T extends TrainExerciseActivity> implements Unbinder {
    protected T target;

    public TrainExerciseActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Throws, naming the field in its message, when the id is absent or the view is not a
        // PullLoadMoreRecyclerView.
        target.pullLoadMoreRecyclerView = finder.findRequiredViewAsType(source, R.id.pullLoadMoreRecyclerView, "field 'pullLoadMoreRecyclerView'", PullLoadMoreRecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.pullLoadMoreRecyclerView = null;

        this.target = null;
    }
}
