/*
 * Wraps a list of exam summaries, each an ExamObject holding an id, title, time length and status
 * code. The list reference is stored and returned unchanged and is null until set.
 */
package com.pelnevo.ccfa.home.fragment.bean;

import java.io.Serializable;
import java.util.List;

public class HomeExamBean implements Serializable {
    private List<ExamObject> dataList;

    public List<ExamObject> getDataList() {
        return dataList;
    }

    public void setDataList(List<ExamObject> dataList) {
        this.dataList = dataList;
    }

    /**
     * Private and non-static, so each instance holds a reference to an enclosing HomeExamBean.
     * Outside code can receive the list but cannot declare variables of this type.
     */
    private class ExamObject implements Serializable {

        private int examId;
        private String examTitle;
        private int timeLength;

        private int examStatus;

        public int getExamId() {
            return examId;
        }

        public void setExamId(int examId) {
            this.examId = examId;
        }

        public String getExamTitle() {
            return examTitle;
        }

        public void setExamTitle(String examTitle) {
            this.examTitle = examTitle;
        }


        public int getExamStatus() {
            return examStatus;
        }

        public void setExamStatus(int examStatus) {
            this.examStatus = examStatus;
        }

        public int getTimeLength() {
            return timeLength;
        }

        public void setTimeLength(int timeLength) {
            this.timeLength = timeLength;
        }
    }
}
