/*
 * Extends the question content adapter with an optional checkbox that marks the whole paper with
 * the fork status. The checkbox is found and wired in setHolder only when showFork is set. setData
 * then shows it only on the first row, with its checked state taken from the paper's status.
 */
package com.pelnevo.mlearning.app.exam.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.exambean.ExamPaper;
import com.pelnevo.mlearning.app.bean.exambean.QStatus;

public class ContentAdapter extends QContentAdapter<ExamPaper, ContentAdapter.Holder> {

	private boolean showFork = false;

	public ContentAdapter(Context context, ExamPaper paper ,boolean showFork) {
		super(context, paper);
		this.showFork = showFork;
	}

	@Override
	public int get_adapter_layout() {
		return R.layout.q_content_adapter_layout;
	}

	@Override
	protected Holder getHolder() {
		return new Holder();
	}

	@Override
	public void setHolder(Holder holder, View convertView) {
		super.setHolder(holder, convertView);
		// When showFork is false, holder.box stays null, and setBoxVisiable guards against that.
		if(showFork){
			holder.box = (CheckBox) convertView.findViewById(R.id.exam_fork);
			holder.box.setVisibility(View.VISIBLE);
			holder.box.setOnClickListener(listener);
		}
	}

	@Override
	public void setData(Holder holder, int position) {
		super.setData(holder, position);
		setVisiable(holder, position);
		if(showFork){
			// The checked state comes from the paper's status, not from the row, so it is the same
			// for every row.
			holder.box.setChecked(paper.getStatus().getStatus().equals(QStatus.FORK));
		}
	}

	private void setVisiable(Holder holder, int position) {
		// The box stays visible only on row 0; every other row hides it, including recycled views
		// that setHolder made visible.
		if (position == 0 && showFork) {
			setBoxVisiable(holder, true);
		} else {
			setBoxVisiable(holder, false);
		}

	}

	private void setBoxVisiable(Holder holder, boolean visiable) {
		if (holder.box != null) {
			holder.box.setVisibility(visiable ? View.VISIBLE : View.GONE);
		}
	}

	class Holder extends QContentAdapter.Holder {
		CheckBox box;
	}
}
