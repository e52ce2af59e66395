/*
 * Shows one course's details in a vertical list whose adapter is built from the CourseItem passed
 * in the fragment's arguments; the fragment adds no listeners.
 */
package com.pelnevo.ccfa.course.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateFragment;
import com.pelnevo.ccfa.course.bean.CourseItem;
import com.pelnevo.ccfa.course.fragment.adapter.CourseDetailAdapter;

public class FragmentCourseDetail extends TemplateFragment {
    @BindView(R.id.coursedetail)
    RecyclerView coursedetail;
    CourseDetailAdapter courseDetailAdapter;
    CourseItem courseItem;

    @Override
    protected int centerLayoutId() {
        return R.layout.course_detail_layout;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout manager is set here so it is in place before initData attaches the adapter.
        coursedetail.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void initData() {
        // The course must be stored as a Serializable under "courseItem"; a missing key yields
        // null, and that null is passed to the adapter.
        courseItem = (CourseItem) getArguments().getSerializable("courseItem");
        courseDetailAdapter = new CourseDetailAdapter(getActivity(), courseItem);
        coursedetail.setAdapter(courseDetailAdapter);
    }

    @Override
    protected void initAction() {
    }
}
