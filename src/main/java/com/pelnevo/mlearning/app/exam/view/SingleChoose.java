/*
 * Renders a single-choice question, marking as checked any option whose id matches the first
 * locally stored user answer and handing the options to a choice adapter bound to the list view.
 * The adapter calls back to show, hide or echo an extra text view for a free "other" answer. That
 * view is created once, added to the layout container, and opens an input dialog whose text is
 * written back into the paper's other-answer field. initView must run first, because setDataOnView
 * uses the list view and container it looks up.
 */
package com.pelnevo.mlearning.app.exam.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.libray.UI.ExamListView;
import com.example.libray.UI.LinearLayoutNoMove;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.exambean.ExamPaper;
import com.pelnevo.mlearning.app.bean.exambean.QStatus;
import com.pelnevo.mlearning.app.bean.exambean.QuestionAnswer;
import com.pelnevo.mlearning.app.exam.adapter.ExamChooseAdapter;

import java.util.List;

import org.json.JSONException;

public class SingleChoose extends AnswerBase {

	private ExamListView myGridView;
	private List<QuestionAnswer> mAnswerInfos;
	/**
	 * Holds the most recently built input dialog; each showInput call replaces it.
	 */
	MaterialDialog show;
	private TextView mTextView;
	private LinearLayoutNoMove mLinearLayoutNoMove;
	private EditText mEditText;
	private boolean isAddOtherOption=false;
	/**
	 * Set only by the four-argument constructor and false otherwise; when true, the show callback
	 * does nothing and the echoed text view is disabled.
	 */
	private boolean isSurveryResult;

	public ExamListView getMyGridView() {
		return myGridView;
	}

	public SingleChoose(Context context, ExamPaper examPaperList,
			boolean answerEnable) {
		super(context, examPaperList, answerEnable);
	}

	public SingleChoose(Context context, ExamPaper examPaperList,
			boolean answerEnable,boolean isSurveryResult) {
		super(context, examPaperList, answerEnable);
		this.isSurveryResult=isSurveryResult;
	}

	@Override
	public void setDataOnView() {
		// Falls back to an empty string when reading the stored answer throws.
		String answerid="";
		try {
			answerid=examPaper.getLocalUserAnswer().get(0)+"";
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mAnswerInfos = examPaper.getQuestionAnswer();
		// With no options, no adapter is set and the list stays empty.
		if (mAnswerInfos != null) {
			for (QuestionAnswer answer : mAnswerInfos){
				// Both sides are compared as strings, so a stored number 12 and an option id 12
				// both become "12" and match; every option with a matching id is checked.
				if(answerid.equals(answer.getOptionId()+"")){
					answer.setChecked(true);
				}
			}
			ExamChooseAdapter ExamChooseAdapter = new ExamChooseAdapter(
					context, true, examPaper, this,
					new ExamChooseAdapter.SingleChooseCallBack() {

						@Override
						public void showEditText() {
							// Opens the input path only when the paper's add-other flag is 1 and
							// this is not a survey-result view.
							if (examPaper.getIsAddOther() == 1&&!isSurveryResult) {
								createOrShowEditText();
							}
						}

						@Override
						public void hideEditText() {
							if (mTextView != null) {
								mTextView.setVisibility(View.GONE);
							}
						}

						@Override
						public void echoEditText() {
							// Unlike showEditText, this echo path ignores survey-result mode and
							// only displays the view without opening the dialog.
							if (examPaper.getIsAddOther() == 1) {
								ShowText();
							}
						}
					});
			ExamChooseAdapter.setEnable(answerEnable);
			myGridView.setAdapter(ExamChooseAdapter);
			ExamChooseAdapter.setList(mAnswerInfos);
		}
	}

	/**
	 * Builds the styled echo text view on first call and afterwards only makes it visible again; a
	 * tap opens the dialog prefilled with the current other answer, and the text is always
	 * refreshed from the paper at the end.
	 */
	private void ShowText() {
		if (mTextView == null ) {
			mTextView = new TextView(context);
			mTextView.setBackgroundResource(R.drawable.exam_edittext_back);
			mTextView.setTextSize(15.0f);
			mTextView.setLayoutParams(getLayoutParams(3));
			mTextView.setLineSpacing(0, 1.3f);
			if(isSurveryResult){
				mTextView.setClickable(false);
				mTextView.setEnabled(false);
			}
			mTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showInput(context,
							"",
							new MaterialDialog.InputCallback() {

								@Override
								public void onInput(@NonNull MaterialDialog dialog,
										CharSequence input) {
									mTextView.setText(input);
									saveAnswer(input.toString());
								}

							},examPaper.getAnotherAnswer());
				}
			});
			
			// The view is added to the container only when it is created, so repeated calls never
			// add a second copy.
			mLinearLayoutNoMove.addView(mTextView);
		} else {
			mTextView.setVisibility(View.VISIBLE);
		}
		showOtherAnswer();

	}

	/**
	 * On the first call createEditText builds the view and opens the dialog at once; later calls
	 * make the existing view visible and reopen the dialog.
	 */
	private void createOrShowEditText() {
			if (mTextView == null ) {
				createEditText();
			} else {
				mTextView.setVisibility(View.VISIBLE);
				showInput(context,
						"",
						new MaterialDialog.InputCallback() {

							@Override
							public void onInput(@NonNull MaterialDialog dialog,
									CharSequence input) {
								mTextView.setText(input);
								saveAnswer(input.toString());
							}

						},examPaper.getAnotherAnswer());
			}
	}

	/**
	 * Needs mTextView to exist; it is reached only from ShowText after the view has been created.
	 */
	private void showOtherAnswer() {
		if(examPaper.getAnotherAnswer()!=null){
			mTextView.setText(examPaper.getAnotherAnswer());
		}
	}

	/**
	 * Same styling as the echo view, but the dialog opens immediately and the view is never
	 * disabled for survey results.
	 */
	private void createEditText() {
		mTextView = new TextView(context);
		mTextView.setBackgroundResource(R.drawable.exam_edittext_back);
		mTextView.setTextSize(15.0f);
		mTextView.setLayoutParams(getLayoutParams(3));
		mTextView.setLineSpacing(0, 1.3f);
		showInput(context,
				"",
				new MaterialDialog.InputCallback() {

					@Override
					public void onInput(@NonNull MaterialDialog dialog,
							CharSequence input) {
						mTextView.setText(input);
						saveAnswer(input.toString());
					}

				},examPaper.getAnotherAnswer());
		mTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showInput(context,
						"",
						new MaterialDialog.InputCallback() {

							@Override
							public void onInput(@NonNull MaterialDialog dialog,
									CharSequence input) {
								mTextView.setText(input);
								saveAnswer(input.toString());
							}

						},examPaper.getAnotherAnswer());
			}
		});
		mLinearLayoutNoMove.addView(mTextView);
	}

	/**
	 * Shows nothing when checkContext rejects the context. A String msg becomes the content, an
	 * Integer is treated as a string resource id, and any other type leaves the content empty;
	 * every caller here passes "".
	 */
	public void showInput(Context context, Object msg,
			MaterialDialog.InputCallback inputCallback, String anotherAnswer) {
		if (checkContext(context)) {
			return;
		}
		String text = "";
		if (msg instanceof String) {
			text = msg.toString();
		}
		if (msg instanceof Integer) {
			text = context.getResources().getString(
					Integer.parseInt(msg.toString()));
		}
		// Because the callback runs on every change, each keystroke updates the text view and
		// saves the paper's other answer.
		show = new MaterialDialog.Builder(context).title("")
				.content(text).inputType(8289)
				.positiveText(context.getResources().getString(R.string.ok))
				.alwaysCallInputCallback() // this forces the callback to be
											// invoked with every input change
				.input(0, 0, false, inputCallback).build();

		if (!show.isShowing()) {
			show.show();
		}
		// The input field is prefilled with the passed answer only after the dialog is shown.
		show.getInputEditText().setText(anotherAnswer);
	}

	/**
	 * Returns true when no dialog should be shown: a null context, or an Activity that is
	 * finishing.
	 */
	private static boolean checkContext(Context context) {

		if (context == null) {
			return true;
		}

		if ((context instanceof Activity) && (((Activity) context).isFinishing())) {
			return true;
		}

		return false;
	}
	/**
	 * Stores only the free text; the question status is left unchanged.
	 */
	private void saveAnswer(String content){
		examPaper.setAnotherAnswer(content);
	}
	@Override
	public void initView() {
		AnswerView =  inflater
				.inflate(R.layout.exam_sigle_choose, null);
		myGridView = (ExamListView) AnswerView
				.findViewById(R.id.choice_image_gridview);
		mLinearLayoutNoMove = (LinearLayoutNoMove) AnswerView
				.findViewById(R.id.ll_exam_single);
		setDataOnView();
	}

	@Override
	public void statusChange(QStatus status) {
		// Only forwards to the base callback; unlike Star and Subjective, this class does not
		// update ExamAnswerUtil.
		callBack(status);

	}

}
