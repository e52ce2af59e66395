/*
 * Turns the answers held on each question into the JSON array sent when a paper is handed in. The
 * constructor keeps the list it is given. getExamSubmitJson and getSurveySubmitJson walk that list
 * in order and ask getAnswer for the text of each question. getAnswer uses joinAnswer for the
 * types that hold several parts. Nothing is cached, so each call reads the answers as they are at
 * that moment.
 */
package com.pelnevo.mlearning.app.exam;

import com.pelnevo.mlearning.app.Constant;
import com.pelnevo.mlearning.app.bean.exambean.ExamPaper;
import com.pelnevo.mlearning.app.bean.exambean.ExamType;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the answer sheet that is sent when a paper is handed in. Each question gives one entry
 * {"questionId": id, "answer": text}: the option id for single choice and judge, the option ids
 * joined by "," for multiple choice, the blanks joined by {@link Constant#FLAG} for fill, and the
 * text or the rate for the others. Unanswered questions are sent with an empty answer.
 */
public class ExamSubmitUtils<T extends ExamPaper> {

    /**
     * The list object passed in, not copied here; it may be null, which both builders treat as a
     * paper with no questions.
     */
    protected List<T> examPapers;

    public ExamSubmitUtils(List<T> examPapers) {
        this.examPapers = examPapers;
    }

    public List<T> getExamPapers() {
        return examPapers;
    }

    /**
     * The answer sheet of an exam or exercise paper.
     */
    public JSONArray getExamSubmitJson() {
        JSONArray array = new JSONArray();
        // A null list gives an empty array rather than an error, so a hand-in still sends a
        // well-formed answer field.
        if (examPapers == null) {
            return array;
        }
        for (T paper : examPapers) {
            JSONObject item = new JSONObject();
            try {
                item.put("questionId", paper.getQuestionId());
                item.put("answer", getAnswer(paper));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Added even when a put failed, so the array keeps one entry per question, in the
            // order of the list.
            array.put(item);
        }
        return array;
    }

    /**
     * The answer sheet of a survey: as for an exam, plus the text written for the added "other"
     * option under "answerOther".
     */
    public JSONArray getSurveySubmitJson() {
        JSONArray array = new JSONArray();
        if (examPapers == null) {
            return array;
        }
        for (T paper : examPapers) {
            JSONObject item = new JSONObject();
            try {
                item.put("questionId", paper.getQuestionId());
                item.put("answer", getAnswer(paper));
                // A null "other" text is sent as an empty string, so the key is present on every
                // survey entry.
                item.put("answerOther", paper.getAnotherAnswer() == null ? "" : paper.getAnotherAnswer());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(item);
        }
        return array;
    }

    /**
     * The answer of one question as text, from the answers entered on the device.
     */
    public String getAnswer(T paper) {
        JSONArray local = paper.getLocalUserAnswer();
        // No local answer means unanswered, and the sheet carries the empty string for it.
        if (local == null || local.length() == 0) {
            return "";
        }
        // The type is resolved from the stored qType through ExamPaperUtilBase. Only multiple
        // choice and fill are joined; every other type sends its first entry.
        ExamType type = new ExamPaperUtilBase<T>(paper).getType(1, ExamType.getType(paper.getqType()));
        if (type == ExamType.MULTI_CHOOSE) {
            return joinAnswer(local, ",");
        }
        if (type == ExamType.FILL) {
            return joinAnswer(local, Constant.FLAG);
        }
        // opt gives null for a missing index and JSONObject.NULL for a JSON null; both become "",
        // so a cleared answer is never sent as the text "null".
        Object first = local.opt(0);
        return first == null || first == JSONObject.NULL ? "" : String.valueOf(first);
    }

    /**
     * Joins the non-null entries with the separator; null entries (blanks never typed in) become
     * empty parts so the positions are kept.
     */
    public static String joinAnswer(JSONArray local, String separator) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < local.length(); i++) {
            Object value = local.opt(i);
            // The separator goes before every entry after the first, even an empty one. For
            // example, blanks ["a", null, "c"] joined with "," give "a,,c", so each blank keeps
            // its position.
            if (i > 0) {
                builder.append(separator);
            }
            if (value != null && value != JSONObject.NULL) {
                builder.append(String.valueOf(value));
            }
        }
        return builder.toString();
    }
}
