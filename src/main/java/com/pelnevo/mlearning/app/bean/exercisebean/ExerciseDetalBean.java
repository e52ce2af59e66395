/*
 * Holds a response that carries an exercise or test. It has a result code and message, the list of
 * papers, the test's base settings, and identifiers for the exam and the user it was sent to. It
 * only holds values, and nothing here checks the result code before the other fields are read.
 */
package com.pelnevo.mlearning.app.bean.exercisebean;

import com.pelnevo.ccfa.course.download.model.BeanBase;

import java.util.List;

public class ExerciseDetalBean extends BeanBase {
    /**
     * result and msg are kept independently. Whether testpaper and testbase are filled in is not
     * tied to result by any code here.
     */
    private int result;
    private String msg;
    /**
     * Each Testpaper extends ExamPaper. The list is null until setTestpaper is called.
     */
    private List<Testpaper> testpaper;
    private Testbase testbase;
    /**
     * A free-form string with no values defined here.
     */
    private String flag;
    private int examId;
    private String examSenduserId;
    /**
     * mobileExamToken and examSenduserId are strings stored exactly as given.
     */
    private String mobileExamToken;

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setTestbase(Testbase testbase) {
        this.testbase = testbase;
    }

    public Testbase getTestbase() {
        return testbase;
    }

    public void setTestpaper(List<Testpaper> testpaper) {
        this.testpaper = testpaper;
    }

    public List<Testpaper> getTestpaper() {
        return testpaper;
    }

    public String getExamSenduserId() {
        return examSenduserId;
    }

    public void setExamSenduserId(String examSenduserId) {
        this.examSenduserId = examSenduserId;
    }

    public String getMobileExamToken() {
        return mobileExamToken;
    }

    public void setMobileExamToken(String mobileExamToken) {
        this.mobileExamToken = mobileExamToken;
    }
}
