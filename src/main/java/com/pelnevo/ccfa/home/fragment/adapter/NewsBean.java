/*
 * The top level carries result and msg, and dataList holds one DataListBean per article. Both
 * levels are Serializable, so a single article can be handed on whole in an Intent extra.
 */
package com.pelnevo.ccfa.home.fragment.adapter;

import java.io.Serializable;
import java.util.List;

/**
 * News list response: result (1 on success), message and one page of news in dataList.
 */
public class NewsBean implements Serializable {

    private int result;

    private String msg;

    /**
     * Null until setDataList is called, so readers should check before iterating.
     */
    private List<DataListBean> dataList;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One news item: title, HTML content, publishing department and release time (epoch
     * milliseconds).
     */
    public static class DataListBean implements Serializable {

        private String newTitle;

        private String content;

        private String depName;

        /**
         * Kept as a number of milliseconds. NoteModel holds the same kind of time as text, so the
         * two need different handling before display.
         */
        private long time;

        public String getNewTitle() {
            return newTitle;
        }

        public void setNewTitle(String newTitle) {
            this.newTitle = newTitle;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDepName() {
            return depName;
        }

        public void setDepName(String depName) {
            this.depName = depName;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
