/*
 * Builds the right-answer text of one question for the wrong-question screens. One shared instance
 * is pointed at a question with setExamPaper and then asked for getAnswer. Choice and judge
 * questions read the right flags on their options, and fall back to the answer keys matched
 * against option ids. All other types join the keys as text.
 */
package com.pelnevo.mlearning.app.error;

import android.content.Context;

import com.example.libray.Utils.Utils;
import com.pelnevo.mlearning.app.Constant;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.exambean.CourseResult;
import com.pelnevo.mlearning.app.bean.exambean.ExamType;
import com.pelnevo.mlearning.app.bean.exambean.QuestionAnswer;
import com.pelnevo.mlearning.app.exam.ExamPaperUtilBase;

import java.util.List;

/**
 * Works out the right answer of a marked question as text: the letters of the right options
 * ("A,C"), "正确"/"错误" for a judge question, or the keys sent by the server for the other types.
 */
public class ErrorAnswerUtil<T extends CourseResult> extends ExamPaperUtilBase<T> {

    private static ErrorAnswerUtil util;

    public static ErrorAnswerUtil getUtil(Context context) {
        if (util == null) {
            util = new ErrorAnswerUtil();
        }
        return util;
    }

    public ErrorAnswerUtil<T> setExamPaper(T examPaper) {
        this.examPaper = examPaper;
        return this;
    }

    /**
     * The right answer of the question set last; empty text when the server sent none.
     */
    public String getAnswer(Context context) {
        // addCount 1 gives a multimedia question its answer type, so a multimedia question
        // answered by choice is named like a choice question.
        ExamType type = getType(1, ExamType.getType(examPaper.getqType()));
        List<QuestionAnswer> options = examPaper.getQuestionAnswer();
        boolean choose = type == ExamType.SINGLE_CHOOSE || type == ExamType.MULTI_CHOOSE || type == ExamType.JUDGE;
        StringBuilder builder = new StringBuilder();
        if (choose && options != null) {
            for (int i = 0; i < options.size(); i++) {
                QuestionAnswer option = options.get(i);
                if (isRightOption(option)) {
                    append(builder, getOptionName(type, option, i, context));
                }
            }
            // Runs only when no option carries a right flag: each key is matched to an option id,
            // so keys "12" and "14" against option ids 11, 12, 13, 14 give the names of indexes 1
            // and 3. A key with no match is shown as it is.
            if (builder.length() == 0 && examPaper.getRightAnswer() != null) {
                for (String key : examPaper.getRightAnswer()) {
                    int index = findOption(options, key);
                    append(builder, index >= 0 ? getOptionName(type, options.get(index), index, context) : key);
                }
            }
            return builder.toString();
        }
        if (examPaper.getRightAnswer() != null) {
            for (String key : examPaper.getRightAnswer()) {
                // A null key adds an empty item, so there is still one item per key; each
                // Constant.FLAG inside a key also becomes a comma.
                append(builder, key == null ? "" : key.replace(Constant.FLAG, ","));
            }
        }
        return builder.toString();
    }

    /**
     * Whether the option is marked as a right one.
     */
    protected boolean isRightOption(QuestionAnswer option) {
        return option.getIsCorrectOption() == 1 || option.getIsTrue();
    }

    private String getOptionName(ExamType type, QuestionAnswer option, int index, Context context) {
        // A judge option is named by its id, not its position: id 1 gives the right text, and any
        // other id gives the wrong text.
        if (type == ExamType.JUDGE) {
            return option.getOptionId() == 1 ? context.getString(R.string.judge_right) : context.getString(R.string.judge_wrong);
        }
        // Past the end of Utils.alpahabets the 1-based position is used, so index 30 gives "31"
        // when the table is shorter.
        return index < Utils.alpahabets.length ? Utils.alpahabets[index] : String.valueOf(index + 1);
    }

    private int findOption(List<QuestionAnswer> options, String key) {
        for (int i = 0; i < options.size(); i++) {
            if (String.valueOf(options.get(i).getOptionId()).equals(key)) {
                return i;
            }
        }
        return -1;
    }

    private void append(StringBuilder builder, String text) {
        // Commas only go between items, never before the first one.
        if (builder.length() > 0) {
            builder.append(",");
        }
        builder.append(text);
    }
}
