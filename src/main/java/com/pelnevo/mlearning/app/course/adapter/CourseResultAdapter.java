/*
 * Builds pager pages of course results: each page wraps one CourseResult from the inherited list
 * in a CourseResultView, together with the shared ExamBase.
 */
package com.pelnevo.mlearning.app.course.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.pelnevo.mlearning.app.bean.exambean.CourseResult;
import com.pelnevo.mlearning.app.bean.exambean.ExamBase;
import com.pelnevo.mlearning.app.course.view.CourseResultView;
import com.pelnevo.mlearning.app.exam.adapter.ExamAdapterBase;

public class CourseResultAdapter extends ExamAdapterBase<CourseResult> {

    private ExamBase    base;

    public CourseResultAdapter(Context context) {
        super(context);
    }

    /**
     * Call this before pages are built; instantiateItem passes whatever is stored here, null
     * included.
     */
    public void setBase(ExamBase base) {
        this.base = base;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        CourseResultView chFragment = new CourseResultView(this.context, this.list.get(position), base);
        // getContext here yields the page's View, which is inserted at index 0 and also returned
        // as the page key.
        view.addView(chFragment.getContext(), 0);
        return chFragment.getContext();

    }
}
