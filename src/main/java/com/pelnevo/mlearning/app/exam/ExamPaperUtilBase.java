/*
 * Base of the per-question helpers: it holds the question in examPaper, which subclasses set, and
 * answers type and analysis queries about it. toExamType is static, so callers can map a server
 * code before any helper exists.
 */
package com.pelnevo.mlearning.app.exam;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.exambean.ExamPaper;
import com.pelnevo.mlearning.app.bean.exambean.ExamType;

/**
 * Reads facts of one question that several views need: which answer widget its type uses, and
 * its analysis text.
 */
public class ExamPaperUtilBase<T extends ExamPaper> {

    protected T examPaper;

    public ExamPaperUtilBase() {
    }

    public ExamPaperUtilBase(T examPaper) {
        this.examPaper = examPaper;
    }

    /**
     * Maps a server question code to the app's type: 1 single choice, 2 multiple choice, 3 judge,
     * 4 fill, 5 to 8 answered in words. Other codes are kept.
     */
    public static int toExamType(int serverType) {
        // Server code 6, for example, maps to the subjective type, and code 9 passes through
        // unchanged.
        switch (serverType) {
            case 1:
                return ExamType.SINGLE_CHOOSE.getType();
            case 2:
                return ExamType.MULTI_CHOOSE.getType();
            case 3:
                return ExamType.JUDGE.getType();
            case 4:
                return ExamType.FILL.getType();
            case 5:
            case 6:
            case 7:
            case 8:
                return ExamType.SUBJECTIVE.getType();
            default:
                return serverType;
        }
    }

    public T getExamPaper() {
        return examPaper;
    }

    /**
     * The type to show. A multimedia question shows its media as the question (addCount 0), and
     * its answer with the widget of the type in QAnswerType (addCount 1 and more). Other types are
     * returned as they are.
     */
    public ExamType getType(int addCount, ExamType type) {
        if (type == ExamType.MULTIMEDIA && addCount > 0) {
            // Returns null when QAnswerType is empty or not a number, so callers must cope with a
            // null type.
            return getAnswerType();
        }
        return type;
    }

    /**
     * The answer type of a multimedia question, or null when QAnswerType holds no type code.
     */
    private ExamType getAnswerType() {
        String answerType = examPaper.getQAnswerType();
        if (TextUtils.isEmpty(answerType)) {
            return null;
        }
        try {
            // Surrounding spaces are trimmed, so " 2 " reads as code 2.
            return ExamType.getType(Integer.parseInt(answerType.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The analysis line shown under a marked question; a question without analysis says so.
     */
    public String getAnalysis(Context context) {
        String analysis = examPaper.getQuestionAnalysis();
        if (TextUtils.isEmpty(analysis)) {
            return context.getString(R.string.exam_analysis_none);
        }
        // HTML in the analysis is turned into plain text and trimmed before the prefix is joined
        // to it.
        return context.getString(R.string.exam_analysis) + Html.fromHtml(analysis).toString().trim();
    }
}
