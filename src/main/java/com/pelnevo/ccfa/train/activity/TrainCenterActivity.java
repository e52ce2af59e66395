/*
 * Hosts FragmentTrainCenter under a toolbar. The template supplies the layout through
 * centerLayoutId and then calls initCenter, which sets the title and places the fragment.
 */
package com.pelnevo.ccfa.train.activity;

import android.os.Bundle;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.train.fragment.FragmentTrainCenter;

/**
 * 培训中心：hosts FragmentTrainCenter (browse, search, apply, scan), the older training-centre page
 * that no tab holds any more; it opens by its intent.
 */
public class TrainCenterActivity extends TemplateActivity {

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_center_detail;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        initToolBar(R.string.train_info_center);
        // replace leaves main_fragment holding only this fragment. commit is scheduled, so the
        // fragment attaches after this method returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, new FragmentTrainCenter()).commit();
    }

    /**
     * Empty: the activity loads no data and wires no actions itself; everything on screen comes
     * from the fragment placed in initCenter.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initAction() {

    }
}
