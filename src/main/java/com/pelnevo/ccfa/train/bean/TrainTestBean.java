/*
 * Read-only holder of an exam list reply: a result code and exams with id, title, time length and
 * status, exposed through getters only. dataList stays null unless it is filled from outside.
 */
package com.pelnevo.ccfa.train.bean;

import java.util.List;

/**
 * Reply of the exam list of a training.
 */
public class TrainTestBean {
    private int result;
    private List<DataListBean> dataList;

    public int getResult() {
        return result;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * One exam: examStatus 0 not started, 1 open, 2 timed out, 3 done, 4 ended.
     */
    public static class DataListBean {
        private int examId;
        private String examTitle;
        private int timeLength;
        /**
         * Compare against the five codes in the class comment; this class gives no meaning to any
         * other value.
         */
        private int examStatus;

        public int getExamId() {
            return examId;
        }

        public String getExamTitle() {
            return examTitle;
        }

        public int getTimeLength() {
            return timeLength;
        }

        public int getExamStatus() {
            return examStatus;
        }
    }
}
