/*
 * Builds the answer card from the list of question statuses that the paper screen hands over.
 * onCreate reads the extras. groupByType gives each status its colour and puts it into one
 * QCardObject per type. showCards then inflates one titled grid per group. Each grid is driven by
 * a CardGridAdapter, which reports cell taps back to this activity's onClick. The tapped cell's
 * tag becomes the result, so the caller must start this screen for a result.
 */
package com.pelnevo.mlearning.app.exam.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevo.ccfa.util.MyContextWrapper;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.exambean.ExamType;
import com.pelnevo.mlearning.app.bean.exambean.QCardObject;
import com.pelnevo.mlearning.app.bean.exambean.QStatus;
import com.pelnevo.mlearning.app.bean.exambean.QuestionStatus;
import com.pelnevo.mlearning.app.exam.adapter.CardGridAdapter;
import com.pelnevo.mlearning.app.util.ui.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题卡
 * <p>
 * Shows every question of the paper as a numbered cell, grouped by question type and coloured by
 * its status. Tapping a cell returns RESULT_OK with the question's "questionOrder", so the paper
 * can turn to it.
 * <p>
 * Extras: "statusList" (ArrayList of QuestionStatus), "examType" (3 numbers the cells from 0),
 * "title".
 */
public class ExamCard extends Activity implements View.OnClickListener {

    private LinearLayout mContainer;
    private int mExamType;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrapChosen(newBase));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exam_card_layout);
        // An unchecked cast, since the caller puts an ArrayList of QuestionStatus under this key.
        // A missing extra gives null, and groupByType turns that into an empty card.
        List<QuestionStatus> statuses = (List<QuestionStatus>) getIntent().getSerializableExtra("statusList");
        // Not used here except to be passed unchanged to every CardGridAdapter, which decides how
        // the cells are numbered.
        mExamType = getIntent().getIntExtra("examType", 0);
        String title = getIntent().getStringExtra("title");

        findViewById(R.id.card_back).setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.card_title);
        // Falls back to the generic answer-card label when no title was sent.
        titleView.setText(title == null ? getString(R.string.exam_answer_card) : title);
        mContainer = (LinearLayout) findViewById(R.id.card_container);
        showCards(groupByType(statuses));
    }

    /**
     * One section per question type, in the order the types first appear.
     */
    private List<QCardObject> groupByType(List<QuestionStatus> statuses) {
        List<QCardObject> cards = new ArrayList<QCardObject>();
        if (statuses == null) {
            return cards;
        }
        for (QuestionStatus status : statuses) {
            // The colour resource is stored on the status itself before grouping, so the adapter
            // only has to read it.
            status.setRes(getStatusRes(status.getStatus()));
            QCardObject card = null;
            // A linear search over the groups found so far, which keeps first-appearance order.
            // For example, statuses of types A, B, A give two sections, and A holds the first and
            // third status. Types are compared by reference with ==.
            for (QCardObject item : cards) {
                if (item.getType() == status.getType()) {
                    card = item;
                    break;
                }
            }
            if (card == null) {
                card = new QCardObject();
                card.setType(status.getType());
                card.setList(new ArrayList<QuestionStatus>());
                cards.add(card);
            }
            card.getList().add(status);
        }
        return cards;
    }

    private int getStatusRes(QStatus status) {
        // A status that was never set counts as unanswered and is shown grey.
        if (status == null) {
            return R.color.card_undone_gray;
        }
        switch (status) {
            case ANSWERD:
                return R.color.card_done_blue;
            case RIGHT:
                return R.color.card_right_green;
            case WRONG:
                return R.color.card_wrong_red;
            case FORK:
                return R.color.card_fork_orange;
            // Any other status, NOT_ANSWER included, is shown grey.
            default:
                return R.color.card_undone_gray;
        }
    }

    private void showCards(List<QCardObject> cards) {
        LayoutInflater inflater = LayoutInflater.from(this);
        for (QCardObject card : cards) {
            // Inflated against the container, so its layout params fit it, but not attached;
            // addView below attaches it.
            View section = inflater.inflate(R.layout.exam_card_section, mContainer, false);
            TextView name = (TextView) section.findViewById(R.id.card_section_name);
            MyGridView grid = (MyGridView) section.findViewById(R.id.card_section_grid);
            ExamType type = card.getType();
            // getName gives a string resource id. A group without a type gets an empty heading
            // instead of a lookup.
            name.setText(type != null ? getString(type.getName()) : "");
            CardGridAdapter adapter = new CardGridAdapter(card.getList(), this, mExamType);
            // Cell taps arrive in onClick, which acts only on the view id question_number with an
            // Integer tag.
            adapter.setListener(this);
            grid.setAdapter(adapter);
            mContainer.addView(section);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.card_back) {
            finish();
        } else if (v.getId() == R.id.question_number && v.getTag() instanceof Integer) {
            Intent intent = new Intent();
            intent.putExtra("questionOrder", (Integer) v.getTag());
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
