/*
 * Shows the result of a completed survey. onCreate wires up the title, the page index, the back
 * button and a ViewPager with a SurveyResultAdapter. It then posts GetSurveyResult, so the adapter
 * exists before any reply can arrive. showResult turns each returned SurveyItem into a
 * SurveyResultItem. Each item carries the user's answer, the average score, the other written
 * answers, and per-option pick counts and percentages. The items then go through ExamPaperUtils,
 * and the adapter receives the list together with the survey's open flag. showIndex keeps the
 * "current/total" label in step; it runs once after loading and again on every page change.
 */
package com.pelnevo.mlearning.app.survey.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.exambean.QuestionAnswer;
import com.pelnevo.mlearning.app.bean.surveyBean.Option;
import com.pelnevo.mlearning.app.bean.surveyBean.SurveyItem;
import com.pelnevo.mlearning.app.bean.surveyBean.SurveyJson;
import com.pelnevo.mlearning.app.bean.surveyBean.SurveyResultItem;
import com.pelnevo.mlearning.app.bean.surveyBean.SurveyResultObject;
import com.pelnevo.mlearning.app.exam.XmlParser.ExamPaperUtils;
import com.pelnevo.mlearning.app.exercise.DealExamObjectBase;
import com.pelnevo.mlearning.app.internet.InternetHandler;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.survey.adapter.SurveyResultAdapter;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/**
 * 调查问卷结果
 * <p>
 * A completed survey, one question per page, read only. When the survey's results are open, each
 * page also shows how often each option was picked, the written answers, or the average rating.
 * <p>
 * Extras: "surveryId" (String) and "title".
 */
public class SurveyResulte extends Activity implements View.OnClickListener {

    private String mSurveyId;
    private SurveyResultAdapter mAdapter;
    private ViewPager mViewPager;
    private TextView mTitle;
    private TextView mIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_result);
        mSurveyId = getIntent().getStringExtra("surveryId");
        mTitle = (TextView) findViewById(R.id.survey_result_title);
        mIndex = (TextView) findViewById(R.id.survey_result_index);
        mViewPager = (ViewPager) findViewById(R.id.survey_result_pager);
        String title = getIntent().getStringExtra("title");
        // A missing title is shown as blank until the survey's own title arrives.
        mTitle.setText(title == null ? "" : title);
        findViewById(R.id.survey_result_back).setOnClickListener(this);
        mAdapter = new SurveyResultAdapter(this);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        getData();
    }

    private void getData() {
        FormBody.Builder body = new FormBody.Builder()
                .add("uid", PreferenceUtils.getPrefString(this, "uid", ""))
                .add("surveyId", "" + mSurveyId);
        InternetUtils.GetSurveyResult(new InternetHandler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                SurveyJson json = msg.what == 1 ? (SurveyJson) msg.obj : null;
                // A non-null but empty question list passes this check. It shows an empty pager
                // with a blank index instead of closing.
                if (json != null && json.getSurvey() != null && json.getSurvey().getQuestions() != null) {
                    showResult(json.getSurvey());
                } else {
                    Toast.makeText(SurveyResulte.this, R.string.survery_join_failue, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }, body);
    }

    private void showResult(SurveyResultObject object) {
        DealExamObjectBase deal = new DealExamObjectBase();
        List<SurveyResultItem> items = new ArrayList<SurveyResultItem>();
        for (SurveyItem question : object.getQuestions()) {
            SurveyResultItem item = new SurveyResultItem();
            deal.setItem(question, item);
            if (item.getQuestionContent() == null) {
                item.setQuestionContent("");
            }
            // These values are copied from the reply item as they are; the conversion above does
            // not carry them.
            item.setUserAnswer(question.getUserAnswer());
            item.setAverageScore(question.getAverageScore());
            // A missing list becomes an empty one, so the adapter never gets null.
            item.setOtherAnsers(question.getOtherAnsers() != null ? question.getOtherAnsers() : new ArrayList<String>());
            // Must run after setItem, because it writes into the answers that setItem created.
            setSelectCounts(question.getOptions(), item.getQuestionAnswer());
            items.add(item);
        }
        // The survey object keeps the converted items as well.
        object.setItemList(items);
        try {
            // A failure here is only logged; the items are still shown.
            new ExamPaperUtils<SurveyResultItem>(items, this).dealData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike the answer screen, the survey's title replaces the one from the extras whenever
        // it is present.
        if (object.getSurveyTitle() != null) {
            mTitle.setText(object.getSurveyTitle());
        }
        // Only IsOpen equal to 1 turns on the statistics for each page.
        mAdapter.setOpen(object.getIsOpen() == 1);
        mAdapter.updateList(items);
        // The index is refreshed once here, because filling the adapter does not fire
        // onPageSelected.
        showIndex();
    }

    /**
     * Copies how often each option was picked onto the options shown.
     */
    private void setSelectCounts(List<Option> options, List<QuestionAnswer> answers) {
        // When either list is missing, nothing is copied and the counts keep their defaults.
        if (options == null || answers == null) {
            return;
        }
        // Options and answers are paired by position, and the loop stops at the shorter list. For
        // example, with 4 options and 3 answers, the first three are copied and the fourth option
        // is ignored.
        for (int i = 0; i < options.size() && i < answers.size(); i++) {
            answers.get(i).setSelectCount(options.get(i).getSelectCount());
            answers.get(i).setSelectPercent(options.get(i).getSelectPercent());
        }
    }

    private void showIndex() {
        int total = mAdapter.getCount();
        // The position is 0-based, so page 0 of 5 shows "1/5". With no pages the label is blank.
        mIndex.setText(total == 0 ? "" : (mViewPager.getCurrentItem() + 1) + "/" + total);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.survey_result_back) {
            finish();
        }
    }
}
