/*
 * Two-level holder for a knowledge list response. The top level carries result, msg and a list of
 * Data, and each Data pairs the file's server fields with an Info object for its on-device
 * download state. Every class is Serializable, so a Data travels with its Info when passed between
 * screens. No validation is done; fields hold whatever was set.
 */
package com.pelnevo.ccfa.knowledge;

import java.io.Serializable;
import java.util.List;

/**
 * Knowledge list response: result (1 on success), message and one page of knowledge files in
 * data.
 */
public class KnowledgeListBean implements Serializable {

    private int result;

    private String msg;

    /**
     * Null until setData is called, so readers should check before iterating.
     */
    private List<Data> data;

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

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One knowledge file: its name, file name and addresses, ware type (2 document, 3 video that
     * plays once status is 1, 4 video), creation time (epoch milliseconds), view count, and the
     * local download state in info.
     */
    public static class Data implements Serializable {

        private int knowledge_id;

        private String knowledge_name;

        /**
         * file_name, file_path, player and downloadUrl are kept exactly as given; nothing here
         * joins, checks or derives one from another.
         */
        private String file_name;

        private String file_path;

        private String player;

        private String downloadUrl;

        private int ware_type;

        private int status;

        private long create_time;

        private int look_count;

        /**
         * Initialised here, so a Data made with its constructor starts with an Info in state 1 and
         * progress 0; only setInfo replaces it.
         */
        private Info info = new Info();

        public int getKnowledge_id() {
            return knowledge_id;
        }

        public void setKnowledge_id(int knowledge_id) {
            this.knowledge_id = knowledge_id;
        }

        public String getKnowledge_name() {
            return knowledge_name;
        }

        public void setKnowledge_name(String knowledge_name) {
            this.knowledge_name = knowledge_name;
        }

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public String getFile_path() {
            return file_path;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }

        public String getPlayer() {
            return player;
        }

        public void setPlayer(String player) {
            this.player = player;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public int getWare_type() {
            return ware_type;
        }

        public void setWare_type(int ware_type) {
            this.ware_type = ware_type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public int getLook_count() {
            return look_count;
        }

        public void setLook_count(int look_count) {
            this.look_count = look_count;
        }

        /**
         * Returns the live Info, not a copy, so updating download state through it changes this
         * item directly.
         */
        public Info getInfo() {
            return info;
        }

        public void setInfo(Info info) {
            this.info = info;
        }
    }

    /**
     * Local download state of a knowledge file: 0 downloaded, 1 not downloaded (or failed),
     * 2 downloading; progress in percent.
     */
    public static class Info implements Serializable {

        /**
         * Starts at 1, so a new item counts as not downloaded until something sets another state.
         */
        private int state = 1;

        /**
         * Starts at 0 and is only changed through setProgress; nothing here keeps it within 0 to
         * 100.
         */
        private int progress;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }
    }
}
