/*
 * Shows a list view whose MyTrainingingAdapter is created in initCenter from the context and a
 * null second argument; initData and initAction add nothing.
 */
package com.pelnevo.ccfa.center.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.adapter.MyTrainingingAdapter;
import com.pelnevo.ccfa.common.base.TemplateFragment;

public class FragmentMytrainingList extends TemplateFragment{
    @BindView(R.id.mytraining_listview)
    ListView mytrainingListview;
    @Override
    protected int centerLayoutId() {
        return R.layout.fragment_mytraining_list;
    }

    @Override
    protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set in initCenter, so the adapter is attached as soon as the bound list view exists.
        mytrainingListview.setAdapter(new MyTrainingingAdapter(getContext(),null));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initAction() {

    }
}
