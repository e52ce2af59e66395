/*
 * Shows one download list page: its layout holds a single ListView, which initCenter fills with a
 * MydnldListAdapter built from the context and a null data argument. initData and initAction do
 * nothing.
 */
package com.pelnevo.ccfa.center.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.center.adapter.MydnldListAdapter;
import com.pelnevo.ccfa.common.base.TemplateFragment;

public class FragmentMydnldList extends TemplateFragment
{



	@BindView(R.id.mydnld_listview)
	ListView mydnldListview;

	@Override
	protected int centerLayoutId()
	{
		return R.layout.fragment_mydnld_list;
	}

	@Override
	protected void initCenter(View centerView, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		// The bound list view is already usable here because initCenter reads it directly.
		mydnldListview.setAdapter(new MydnldListAdapter(getContext(), null));

	}

	@Override
	protected void initData()
	{

	}

	@Override
	protected void initAction()
	{

	}


}
