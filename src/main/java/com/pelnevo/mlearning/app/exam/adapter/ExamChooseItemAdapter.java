/*
 * Shows one option's media list with its own row layout and Holder; when the owning option is
 * checked and the paper's status is WRONG with a nonzero colour, its text takes that colour.
 */
package com.pelnevo.mlearning.app.exam.adapter;

import android.content.Context;
import android.view.View;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.exambean.ExamPaper;
import com.pelnevo.mlearning.app.bean.exambean.QStatus;

public class ExamChooseItemAdapter extends QContentAdapter<ExamPaper,ExamChooseItemAdapter.Holder>{

	private boolean isChecked ;
	public ExamChooseItemAdapter(Context context , ExamPaper paper){
		super(context,paper);
		
	}
	
	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		// Must be set before rows are inflated, since setHolder reads it there.
		this.isChecked = isChecked;
	}

	@Override
	public int get_adapter_layout() {
		return R.layout.exma_choose_adapter_layout;
	}
	
	class Holder extends QContentAdapter.Holder{
	}
	
	@Override
	public void setHolder(Holder holder, View convertView) {
		super.setHolder(holder, convertView);
		// The colour is applied when a row view is inflated, not when a recycled view is bound
		// again.
		if(this.isChecked() && paper.getStatus().getStatus().equals(QStatus.WRONG)
				&& paper.getColor() != 0){
			holder.textView.setTextColor(context.getResources().getColor(paper.getColor()));
		}
	}
	@Override
	protected Holder getHolder() {
		
		return new Holder();
	}
	@Override
	public void setData(Holder holder, int position) {
		super.setData(holder, position);
	}
}
