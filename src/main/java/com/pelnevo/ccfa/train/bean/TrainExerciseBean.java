/*
 * Read-only holder of an exercise list reply: a result code and a list of exercises, each with id,
 * title and time length. It has getters only, and dataList stays null unless it is filled from
 * outside.
 */
package com.pelnevo.ccfa.train.bean;

import java.util.List;

/**
 * Reply of the exercise list of a training.
 */
public class TrainExerciseBean {
    private int result;
    private List<DataListBean> dataList;

    public int getResult() {
        return result;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * One exercise.
     */
    public static class DataListBean {
        private int testId;
        private String testTitle;
        private int timeLength;

        public int getTestId() {
            return testId;
        }

        public String getTestTitle() {
            return testTitle;
        }

        public int getTimeLength() {
            return timeLength;
        }
    }
}
