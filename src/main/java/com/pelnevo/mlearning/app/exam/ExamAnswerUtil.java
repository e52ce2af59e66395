/*
 * Keeps and reads the answer state of one question at a time. The constructor readies a question's
 * answer arrays; after that, isAnswer judges the local answers by the question's type. getStatus
 * turns that result into a status, writes it into the answer-card entry through setStatus, and
 * passes it on to the question's callback.
 */
package com.pelnevo.mlearning.app.exam;

import com.pelnevo.mlearning.app.Constant;
import com.pelnevo.mlearning.app.bean.exambean.ExamPaper;
import com.pelnevo.mlearning.app.bean.exambean.ExamType;
import com.pelnevo.mlearning.app.bean.exambean.QStatus;
import com.pelnevo.mlearning.app.bean.exambean.QuestionStatus;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answer state of the question being worked on: whether it is answered, and its status on the
 * answer card. The views share one instance through {@link #getUtil()} and point it at their
 * question with {@link #setExamPaper(ExamPaper)} before each use.
 */
public class ExamAnswerUtil<T extends ExamPaper> extends ExamPaperUtilBase<T> {

    private static ExamAnswerUtil util;

    public static ExamAnswerUtil getUtil() {
        if (util == null) {
            util = new ExamAnswerUtil();
        }
        return util;
    }

    public ExamAnswerUtil() {
    }

    /**
     * Prepares the question before its answer view is built: both answer arrays exist, and a
     * stored answer from the server ("3", "3,5" or "a-,.-,.-b") is the first local answer when
     * nothing has been answered on the device yet.
     */
    public ExamAnswerUtil(T examPaper) {
        super(examPaper);
        if (examPaper.getLocalUserAnswer() == null) {
            examPaper.setLocalUserAnswer(new JSONArray());
        }
        if (examPaper.getYourAnswer() == null) {
            examPaper.setYourAnswer(new JSONArray());
        }
        // The server's answer is put only into an empty local array, so answers already given on
        // the device are never overwritten.
        if (examPaper.getLocalUserAnswer().length() == 0 && examPaper.getUserAnswer() != null
                && !examPaper.getUserAnswer().isEmpty()) {
            examPaper.getLocalUserAnswer().put(examPaper.getUserAnswer());
        }
    }

    public ExamAnswerUtil<T> setExamPaper(T examPaper) {
        this.examPaper = examPaper;
        return this;
    }

    /**
     * Whether the question has an answer: a fill question needs every blank filled, a rating a
     * rate of 1 or more, the other types one non-empty answer.
     */
    public boolean isAnswer() {
        JSONArray local = examPaper.getLocalUserAnswer();
        if (local == null || local.length() == 0) {
            return false;
        }
        // addCount 1 judges a multimedia question by its answer type; a null type falls through to
        // the general check at the end.
        ExamType type = getType(1, ExamType.getType(examPaper.getqType()));
        if (type == ExamType.FILL) {
            // A question reporting 0 blanks still needs one filled blank.
            int count = Math.max(examPaper.getFillBlankCount(), 1);
            String joined = ExamSubmitUtils.joinAnswer(local, Constant.FLAG);
            // Limit -1 keeps trailing empty pieces, so a blank left empty at the end still counts.
            // Pieces "a", "" and "c" for three blanks fail on the second one, and fewer pieces
            // than blanks fail too.
            String[] blanks = joined.split(Constant.FLAG, -1);
            if (blanks.length < count) {
                return false;
            }
            for (int i = 0; i < count; i++) {
                if (blanks[i].trim().isEmpty()) {
                    return false;
                }
            }
            return true;
        }
        if (type == ExamType.STAR) {
            try {
                // The first value is read as a number and truncated: "3.5" counts as answered,
                // while "0.5" and a missing value ("null", which is not a number) do not.
                return Double.valueOf(local.opt(0) + "").intValue() > 0;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        // Any entry that is not null, not JSON null and not blank after trimming makes the
        // question answered.
        for (int i = 0; i < local.length(); i++) {
            Object value = local.opt(i);
            if (value != null && value != JSONObject.NULL && !"".equals(String.valueOf(value).trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The value kept in the answer sent for blank id: the text as typed.
     */
    public Object getFillanswer(int id, String answer) {
        return answer == null ? "" : answer;
    }

    /**
     * Puts the status on the question's answer-card entry.
     */
    public void setStatus(QStatus status) {
        QuestionStatus questionStatus = examPaper.getStatus();
        if (questionStatus == null) {
            // Created on first use, with the type taken at addCount 0, so a multimedia question
            // stays multimedia on the card.
            questionStatus = new QuestionStatus();
            questionStatus.setQuestionOrder(examPaper.getQuestionOrder());
            questionStatus.setType(getType(0, ExamType.getType(examPaper.getqType())));
            examPaper.setStatus(questionStatus);
        }
        questionStatus.setStatus(status);
    }

    /**
     * Marks the question for review (fork checked), or gives it back its answered state, and
     * tells the question's answer callback.
     */
    public QStatus getStatus(boolean fork) {
        QStatus status;
        if (fork) {
            status = QStatus.FORK;
        } else {
            // A review mark overrides the answered state; clearing the mark works the state out
            // again from the current answers.
            status = isAnswer() ? QStatus.ANSWERD : QStatus.NOT_ANSWER;
        }
        setStatus(status);
        if (examPaper.getAnswerCallBack() != null) {
            examPaper.getAnswerCallBack().answerStatus(status, getType(0, ExamType.getType(examPaper.getqType())));
        }
        return status;
    }
}
