/*
 * Builds the right-answer text of an exercise question. The one shared instance is given the
 * question through setExamPaper and then asked getRightAnswer. Fill questions with parsed keys are
 * joined here, one text per blank; every other case falls back to getAnswer from ErrorAnswerUtil.
 */
package com.pelnevo.mlearning.app.exercise;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.pelnevo.mlearning.app.bean.exambean.ExamType;
import com.pelnevo.mlearning.app.bean.exercisebean.ExerciseOfExam;
import com.pelnevo.mlearning.app.error.ErrorAnswerUtil;

/**
 * Right answer of an exercise question. Choice questions use the options marked true; fill
 * questions, whose keys come as ParsedAnswerKeys (one array of accepted texts per blank), show the
 * first accepted text of each blank.
 */
public class ExerciseAnswerUtil extends ErrorAnswerUtil<ExerciseOfExam> {

    private static ExerciseAnswerUtil util;

    /**
     * The one instance keeps the last question set on it, so setExamPaper has to come right before
     * getRightAnswer.
     */
    public static ExerciseAnswerUtil getUtil() {
        if (util == null) {
            util = new ExerciseAnswerUtil();
        }
        return util;
    }

    @Override
    public ExerciseAnswerUtil setExamPaper(ExerciseOfExam examPaper) {
        this.examPaper = examPaper;
        return this;
    }

    public String getRightAnswer(Context context) {
        ExamType type = getType(1, ExamType.getType(examPaper.getqType()));
        if (type == ExamType.FILL && examPaper.getParsedAnswerKeys() != null && !examPaper.getParsedAnswerKeys().isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (JsonArray keys : examPaper.getParsedAnswerKeys()) {
                // Blanks are joined with commas, and an empty blank still gets its comma. For
                // example, keys [["a","b"],[],["c"]] give "a,,c".
                if (builder.length() > 0) {
                    builder.append(",");
                }
                if (keys != null && keys.size() > 0) {
                    JsonElement first = keys.get(0);
                    // A primitive key gives its plain text; an object or array key is written out
                    // as JSON.
                    builder.append(first.isJsonPrimitive() ? first.getAsString() : first.toString());
                }
            }
            return builder.toString();
        }
        return getAnswer(context);
    }
}
