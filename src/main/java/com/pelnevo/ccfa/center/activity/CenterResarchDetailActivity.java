/*
 * A screen built on TemplateActivity that uses the activity_resarch_detail layout and holds two
 * text labels, a ViewPager and a submit button. The views are not looked up here:
 * CenterResarchDetailActivity_ViewBinding assigns these fields from the layout.
 */
package com.pelnevo.ccfa.center.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;

public class CenterResarchDetailActivity extends TemplateActivity {


    @BindView(R.id.resarch_all_number)
    TextView resarchAllNumber;
    @BindView(R.id.resarch_viewpager)
    ViewPager resarchViewpager;
    @BindView(R.id.resarch_submit)
    Button resarchSubmit;
    @BindView(R.id.resarch_number)
    TextView resarchNumber;

    /**
     * The layout returned here must contain all four ids the binding looks up, or binding throws.
     */
    @Override
    protected int centerLayoutId() {
        return R.layout.activity_resarch_detail;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initAction() {

    }
}
