/*
 * Supplies the fragment_resarch_view layout as its center content and leaves the setup, data and
 * action hooks empty, so this class adds no views, data loading or listeners of its own beyond
 * that layout.
 */
package com.pelnevo.ccfa.center.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateFragment;

public class FragmentResarchView extends TemplateFragment {
    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_resarch_view;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initAction() {

    }
}
