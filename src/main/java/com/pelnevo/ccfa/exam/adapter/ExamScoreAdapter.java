/*
 * Feeds a list of per-question-type score rows to a list view. Each row shows the wrong, right and
 * unanswered counts, the score, and a type name read from a string resource. getView keeps a
 * ViewHolderScore in each row's tag, so the view lookups run only when a row is first inflated and
 * recycled rows reuse them.
 */
package com.pelnevo.ccfa.exam.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.exam.bean.ExamScoreQuestionTypeBean;
import com.pelnevo.mlearning.app.bean.exambean.ExamType;

import java.util.List;

/**
 * 试卷成绩的适配器.
 */
public class ExamScoreAdapter extends BaseAdapter {
  private List<ExamScoreQuestionTypeBean> mList;
  private Context mContext;

  public ExamScoreAdapter(Context context, List<ExamScoreQuestionTypeBean> list) {
    this.mList = list;
    this.mContext = context;
  }

  @Override
  public int getCount() {
    // A null list counts as empty, so no rows are asked for; getItem and getView still read the
    // list directly.
    return mList != null ? mList.size() : 0;
  }

  @Override
  public Object getItem(int position) {
    return mList.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A recycled convertView already carries its holder in the tag set below, so only a fresh row
    // is inflated and bound.
    ViewHolderScore holde;
    if (convertView == null) {
      convertView = View.inflate(mContext, R.layout.activity_exam_score_lv_item, null);
      holde = new ViewHolderScore(convertView);
      convertView.setTag(holde);
    } else {
      holde = (ViewHolderScore) convertView.getTag();
    }
    // Every shown value is reset on each call, because a recycled row may still show another
    // position's data.
    holde.mExamScoreLine.setVisibility(View.GONE);
    holde.mActivityExamScoreLvItem.setBackgroundColor(Color.WHITE);
    holde.mExamScoreFlase.setText(mList.get(position).getErrorCount() + "");
    holde.mExamScoreScore.setText(mList.get(position).getGetScore() + "");
    holde.mExamScoreTrue.setText(mList.get(position).getRightCount() + "");
    holde.mExamScoreUnanswered.setText(mList.get(position).getNoCount() + "");
    // 题型 6 按题型 8 显示名称
    holde.mExamScoreTypes.setText(mContext.getResources().getString(ExamType
                    .getType(mList.get(position).getQuestionType() == 6 ? 8 : mList.get(position)
                                    .getQuestionType()).getName()));
    return convertView;
  }

  /**
   * Holds one row's views; its constructor binds the annotated fields against the inflated row
   * through ButterKnife.
   */
  static class ViewHolderScore {
    @BindView(R.id.exam_score_line)
    ImageView mExamScoreLine;
    @BindView(R.id.exam_score_types)
    TextView mExamScoreTypes;
    @BindView(R.id.exam_score_true)
    TextView mExamScoreTrue;
    @BindView(R.id.exam_score_flase)
    TextView mExamScoreFlase;
    @BindView(R.id.exam_score_unanswered)
    TextView mExamScoreUnanswered;
    @BindView(R.id.exam_score_score)
    TextView mExamScoreScore;
    @BindView(R.id.activity_exam_score_lv_item)
    LinearLayout mActivityExamScoreLvItem;

    ViewHolderScore(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
