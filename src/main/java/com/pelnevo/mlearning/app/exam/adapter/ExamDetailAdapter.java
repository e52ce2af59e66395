/*
 * Pager adapter that builds an ExamView for each paper and adds its view to the pager.
 */
package com.pelnevo.mlearning.app.exam.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.pelnevo.mlearning.app.bean.exambean.ExamPaper;
import com.pelnevo.mlearning.app.exam.view.ExamView;

public class ExamDetailAdapter extends ExamAdapterBase<ExamPaper>{

	private ExamView mChFragment ; 
	public ExamDetailAdapter(Context context) {
		super(context); 
	} 

	@Override
	public Object instantiateItem(ViewGroup container, int position) {   
		// mSurveryEnable picks the three-argument ExamView constructor; the view is added at index
		// 0 and also returned as the page key.
		if(mSurveryEnable){
			mChFragment = new ExamView(context, list.get(position) , true);
		}else{
			mChFragment = new ExamView(context, list.get(position));
		}
		container.addView(mChFragment.getContext(), 0);
		return mChFragment.getContext() ;
	}   
}
