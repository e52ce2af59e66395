/*
 * Holds the user's questionnaires: a result code and a list of entries, each with an id, a title,
 * a name and a start and stop time. The list is null until set.
 */
package com.pelnevo.ccfa.center.bean;

import java.util.List;

/**
 * 我的问卷列表（questionnaireMyQuestList 接口返回）
 */
public class ResarchListBean {

    private int result;
    private List<DataListBean> dataList;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * 一份问卷
     */
    public static class DataListBean {

        private int researchId;
        /**
         * Title and name are two separate strings; nothing here makes one fall back to the other
         * when empty.
         */
        private String researchTitle;
        private String researchName;
        /**
         * startTime and stopTime are longs set independently; nothing here checks that stop comes
         * after start, and both are 0 when unset.
         */
        private long startTime;
        private long stopTime;

        public int getResearchId() {
            return researchId;
        }

        public void setResearchId(int researchId) {
            this.researchId = researchId;
        }

        public String getResearchTitle() {
            return researchTitle;
        }

        public void setResearchTitle(String researchTitle) {
            this.researchTitle = researchTitle;
        }

        public String getResearchName() {
            return researchName;
        }

        public void setResearchName(String researchName) {
            this.researchName = researchName;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getStopTime() {
            return stopTime;
        }

        public void setStopTime(long stopTime) {
            this.stopTime = stopTime;
        }
    }
}
