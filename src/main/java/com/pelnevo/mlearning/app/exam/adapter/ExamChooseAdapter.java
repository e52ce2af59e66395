/*
 * Shows the options of one choice question as rows, each with a check box, a label taken from
 * Utils.alpahabets by position, and a nested list of the option's media. A click runs onClickBack,
 * which updates the QuestionAnswer flags in list (clearing the old choice in single mode) and then
 * calls saveAnswer to write the paper's answer arrays. When the check box animation ends after a
 * user action, checkAnswered recomputes whether the paper is answered and statusChange passes that
 * to ExamAnswerUtil and to base. The "other" option, when it is last, drives a free-text field
 * through SingleChooseCallBack.
 */
package com.pelnevo.mlearning.app.exam.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.libray.Utils.Utils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.exambean.ExamPaper;
import com.pelnevo.mlearning.app.bean.exambean.MediaBase;
import com.pelnevo.mlearning.app.bean.exambean.QStatus;
import com.pelnevo.mlearning.app.bean.exambean.QuestionAnswer;
import com.pelnevo.mlearning.app.bean.exercisebean.ExerciseOfExam;
import com.pelnevo.mlearning.app.exam.ExamAnswerUtil;
import com.pelnevo.mlearning.app.exam.view.AnswerBase;
import com.pelnevo.mlearning.app.exam.view.QuestionStatus;
import com.pelnevo.mlearning.app.exam.view.SingleChoose;
import com.pelnevo.mlearning.app.util.ui.CheckBoxAnimateFinish;
import com.pelnevo.mlearning.app.util.ui.OnClickBack;
import com.pelnevo.mlearning.app.util.ui.SmoothCheckBox;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements QuestionStatus so that checkAnswered can report through statusChange, which forwards
 * the status to base.
 */
public class ExamChooseAdapter<T extends ExamPaper>  extends BaseAdapter implements QuestionStatus{
	private Context context ;
	/**
	 * Options in display order; a position here is also the index into Utils.alpahabets and the
	 * tag on each row's check box and nested list, and each option's isChecked flag is what rows
	 * redraw from.
	 */
	private List<QuestionAnswer> list ;
	private boolean isSingle ;
	private T examPaper ;
	/**
	 * Receives every status change; clearCheck only acts when this is a SingleChoose.
	 */
	private AnswerBase base ;
	private boolean isCheck ;
	/**
	 * Starts false, so check boxes are neither clickable nor enabled until setEnable(true) is
	 * called.
	 */
	private boolean enable ;
	
	/**
	 * 
	 * @param isSingle 是否单选
	 */
	public ExamChooseAdapter(Context context ,boolean isSingle ,T examPaper ,AnswerBase base,SingleChooseCallBack singleChooseCallBack){
		this.mSingleChooseCallBack =  singleChooseCallBack;
		this.context = context ; 
		this.isSingle = isSingle ;
		this.examPaper = examPaper ;
		this.base = base ;
		 list  = new ArrayList<QuestionAnswer>() ;
	}
	
	public void setEnable(boolean enable) {
		this.enable = enable;
		notifyDataSetChanged() ;
	}
	
	public void setList(List<QuestionAnswer> list){
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		this.list = list == null ? new ArrayList<QuestionAnswer>() :  list  ;
		notifyDataSetChanged() ;
	}
	
	public boolean isSingle() {
		return isSingle;
	}

	public void setSingle(boolean isSingle) {
		// Does not notify the view; the new mode applies from the next click and saveAnswer call.
		this.isSingle = isSingle;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder ;
		
		if(null == convertView){
			holder = new Holder();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.exam_choose_layout, null);  
            
            holder.radioButton = (SmoothCheckBox) convertView.findViewById(R.id.choose_button) ;
            holder.listView = (ListView) convertView.findViewById(R.id.tv_question_content) ;
            
            
            holder.exam_choose_name = (TextView) convertView.findViewById(R.id.exam_choose_name);
            
            convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag() ;
		}
		final QuestionAnswer answer = list.get(position) ;
		// Read back by onClickBack and clearCheck to find which option a check box belongs to.
		holder.radioButton.setTag(position);

		/**
		 * 更改选择状态
		 */
		setWrongStatus(holder,answer);
		 
		holder.listView.setTag(position);
		// A new nested adapter is made on every bind; setChecked must come before setAdapter and
		// setList because ExamChooseItemAdapter reads the flag in setHolder while its rows are
		// inflated.
		ExamChooseItemAdapter adapter = new ExamChooseItemAdapter(context ,examPaper);
        adapter.setChecked(answer.isChecked());
        List<MediaBase> medias = answer.getAnswerList() ;
		holder.listView.setAdapter(adapter);
		adapter.setList(medias);
		
		holder.radioButton.setChecked(answer.isChecked()); 
		holder.radioButton.setClickable(enable);
		holder.radioButton.setEnabled(enable);
		
		
		// The position must be within the length of Utils.alpahabets, or the bind throws.
		holder.exam_choose_name.setText(Utils.alpahabets[position]+"、");
		
		holder.radioButton.setCheckBoxAnimateFinish(finish);
		holder.radioButton.setOnClickBack(onClickBack);

		// When a checked option is the last one and its content equals the R.string.other text,
		// the callback is told to restore the free-text field as the row is bound again.
		if (holder.radioButton.isChecked()) {
			if (list.get(position).getAnswerContent()
					.equals(context.getResources().getString(R.string.other))) {
				if (position == list.size() - 1) {
					mSingleChooseCallBack.echoEditText();
				}
			}
		}

		// The listener is replaced on each bind; for the last "other" option the field is shown
		// only if the box is checked and on screen, and hidden otherwise.
		holder.radioButton
				.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(SmoothCheckBox checkBox,
							boolean isChecked) {
						if (list.get(position).getAnswerContent()
								.equals(context.getResources().getString(R.string.other))) {
							if (position == list.size() - 1) {
								if (isChecked && checkBox.isShown()) {
									mSingleChooseCallBack.showEditText();
								} else {
									mSingleChooseCallBack.hideEditText();
								}
							}
						}
					}
				});
		/**
		 * 试题布局touch事件
		 */
		convertView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_MOVE){
					return true ;
				}
				return false;
			}
		});
		return convertView;
	}
	
	/**
	 * 更改选择状态
	 */
	private void setWrongStatus(Holder holder ,QuestionAnswer answer){ 

		// Only a checked option on a paper whose status is WRONG takes the wrong style; every
		// other row gets the default colours and setRight(true).
		if(answer.isChecked() && examPaper.getStatus().getStatus().equals(QStatus.WRONG)){
			holder.radioButton.setRight(false);
			// A colour of 0 is treated as no colour, so only setRight(false) is applied.
			if(examPaper.getColor() != 0){
				holder.exam_choose_name.setTextColor(context.getResources().getColor(examPaper.getColor()));
				holder.radioButton.setmCheckedColor(context.getResources().getColor(examPaper.getColor()));
			}
		}else{ 
			holder.radioButton.setRight(true); 
			holder.radioButton.setmCheckedColor(context.getResources().getColor(R.color.appColorPrimary));
			holder.exam_choose_name.setTextColor(context.getResources().getColor(R.color.color_time));
		}
	}
	
	/**
	 * Only works for SingleChoose; the visible row whose check box is tagged with that position is
	 * unticked, and a row off screen picks up the cleared flag when it is bound again.
	 */
	private void clearCheck(int position){
		if(base instanceof SingleChoose){
			ViewGroup grid = ((SingleChoose)base).getMyGridView();
			for (int i = 0; i < grid.getChildCount(); i++) {
				View view = grid.getChildAt(i);
				SmoothCheckBox checkBox = (SmoothCheckBox) view.findViewById(R.id.choose_button);
				if (checkBox != null && Integer.valueOf(position).equals(checkBox.getTag())) {
					checkBox.setChecked(false);
				}
			}
		}
		 
	}

	/**
	 * Clears the first checked flag and returns its index, or -1 if none is checked; in single
	 * mode this is the previous choice.
	 */
	private int checkSinglStatus() {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isChecked()) {
				list.get(i).setChecked(false);
				return i;
			}
		}

		return -1;
	}

	/*
	 * 通过checkbox的打勾状态存储答案
	 */
	private OnClickBack onClickBack = new OnClickBack() {
		@Override
		public void onClick(View v) {
			Integer position = (Integer) v.getTag();
			if (isSingle) {
				// Example: option 1 is checked and option 3 is tapped; index is 1, so row 1 is
				// unticked, option 3 takes the box's state and saveAnswer(3) writes its id to slot
				// 0.
				int index = checkSinglStatus();
				if (index >= 0 && index != position) {
					clearCheck(index);
				}
				list.get(position).setChecked(
						((SmoothCheckBox) v).isChecked());
			} else {
				list.get(position).setChecked(
						!list.get(position).isChecked());
			}
			// Must run after the flag update, since saveAnswer builds the answer from the flags.
			saveAnswer(position);
		}
	};
	/*
	 * checkbox动画完成之后的回调
	 */
	private CheckBoxAnimateFinish finish = new CheckBoxAnimateFinish() {

		@Override
		public void finish(SmoothCheckBox checkBox, boolean fromUser,
				boolean isChecked) {
			Log.e("CheckBoxAnimateFinish", (fromUser ? "来自用户" : "不是来自用户")
					+ (Integer) checkBox.getTag());
			// Only user-driven animations recompute the status, so programmatic setChecked calls
			// from clearCheck or binding do not.
			if (fromUser) {
				checkAnswered();
			}
		}
	};
	
	/**
	 * 保存答案
	 */
	private void saveAnswer(int index){
		if(isSingle){
			try {
				// Single mode writes only slot 0 of both arrays, so each click overwrites the
				// previous answer.
				if(list.get(index).isChecked()){
					examPaper.getLocalUserAnswer().put(0, list.get(index).getOptionId());
					examPaper.getYourAnswer().put(0, Utils.alpahabets[index]) ;
				}else{
					// Unchecking stores empty strings, so slot 0 stays present but holds no
					// choice.
					examPaper.getLocalUserAnswer().put(0, "");
					examPaper.getYourAnswer().put(0, "") ;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} 
		}else{
			// Multiple mode rebuilds both arrays; with options 0 and 2 checked the result is [id0,
			// id2] and [alpahabets[0], alpahabets[2]], in list order.
			examPaper.setLocalUserAnswer(new JSONArray()); 
			examPaper.setYourAnswer(new JSONArray());
			for(int i = 0 ; i < list.size() ; i ++){
				QuestionAnswer answer = list.get(i) ;
				if(answer.isChecked()){
					examPaper.getLocalUserAnswer().put(answer.getOptionId());
					examPaper.getYourAnswer().put(Utils.alpahabets[i]);
				}
			}
		}		
	}

	/**
	 * 检查是否所有小题已作答
	 */
	private void checkAnswered(){
		boolean answerd = ExamAnswerUtil.getUtil().
				setExamPaper(examPaper).isAnswer();  
		if(!answerd){//如果未作答
			statusChange(QStatus.NOT_ANSWER);
		}else{
			statusChange(QStatus.ANSWERD) ;
		}
	}
	
	@Override
	public void statusChange(QStatus status) {
		// The shared ExamAnswerUtil gets the paper and status before base is notified.
		ExamAnswerUtil util = ExamAnswerUtil.getUtil() ; 
		util.setExamPaper(examPaper);
		util.setStatus(status);
		base.statusChange(status);  
		// Only in single mode, and only for an ExerciseOfExam whose callback is not null, is that
		// callback run after each status change.
		if(isSingle && (examPaper instanceof ExerciseOfExam)){
			if(((ExerciseOfExam)examPaper).getCallBack() != null)
				((ExerciseOfExam)examPaper).getCallBack().doSomething();
		}
	} 
	
	private SingleChooseCallBack mSingleChooseCallBack;

	/**
	 * Lets the host show, hide or restore the free-text field tied to the last "other" option.
	 */
	public interface SingleChooseCallBack {
		public void echoEditText();

		public void showEditText();

		public void hideEditText();
	}
	
	class Holder{
		SmoothCheckBox radioButton ;
		ListView listView ;
		TextView exam_choose_name;
		LinearLayout topLinear ;
	} 
	
	 /**
	  * Sets the loaded bitmap as the view's drawable and then redraws the list; a failed load
	  * changes nothing.
	  */
	 class callBack extends BitmapLoadCallBack<ImageView>  {

		@Override
		public void onLoadCompleted(ImageView view, String uri, Bitmap bitmap,
				BitmapDisplayConfig config, BitmapLoadFrom from) {
			ImageView container = view ;
			
			Drawable darwble = new BitmapDrawable(container.getResources() , bitmap) ;
			container.setImageDrawable(darwble);

			notifyDataSetChanged() ;
		}

		@Override
		public void onLoadFailed(ImageView view, String uri, Drawable drawable) {
			
		}
		
	}

	 
}
