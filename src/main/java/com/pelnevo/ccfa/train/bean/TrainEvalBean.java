/*
 * Read-only holder of an evaluation survey list reply: a time value and a list of surveys, each
 * with id, title, start time and the user's status. Only getters exist, so nothing here sets or
 * checks any field, and dataList stays null unless it is filled from outside.
 */
package com.pelnevo.ccfa.train.bean;

import java.util.List;

/**
 * Reply of the evaluation survey list of a training, with the server time.
 */
public class TrainEvalBean {
    private long time;
    private List<DataListBean> dataList;

    public long getTime() {
        return time;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * One survey: surveyUserStatus 0 not submitted, 1 submitted.
     */
    public static class DataListBean {
        private int surveyId;
        private String surveyTitle;
        private long startTime;
        /**
         * Read as a plain int; values other than 0 and 1 are given no meaning in this class.
         */
        private int surveyUserStatus;

        public int getSurveyId() {
            return surveyId;
        }

        public String getSurveyTitle() {
            return surveyTitle;
        }

        public long getStartTime() {
            return startTime;
        }

        public int getSurveyUserStatus() {
            return surveyUserStatus;
        }
    }
}
