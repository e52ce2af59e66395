/*
 * Holds a vote detail reply as plain getters and setters. The outer bean carries the status, one
 * Vote and its list of Options, and Vote carries its end time as a nested Endtime. All four
 * classes implement Serializable, so the whole tree can be written out together, for example as an
 * Intent extra. Any new nested type must implement it too, or writing fails.
 */
package com.pelnevo.ccfa.vote;

import java.io.Serializable;
import java.util.List;

/**
 * Vote detail response: result (1 on success), message, the vote itself and its options.
 */
public class VoteBean implements Serializable {

    /**
     * An int that is never set reads 0, which is not the success value 1.
     */
    private int result;

    private String msg;

    private Vote vote;

    /**
     * Serializing needs the list object itself to be serializable, such as an ArrayList; a list
     * without that support fails when the bean is written.
     */
    private List<Options> options;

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

    public Vote getVote() {
        return vote;
    }

    public void setVote(Vote vote) {
        this.vote = vote;
    }

    public List<Options> getOptions() {
        return options;
    }

    public void setOptions(List<Options> options) {
        this.options = options;
    }

    /**
     * The vote: cover picture, name, closing time, the most votes one user may give, whether the
     * same option may be voted for again (isRepeat 1) and the explanation.
     */
    public static class Vote implements Serializable {

        private String picUrl;

        private String name;

        /**
         * Read the close time as getEndtime().getTime(). The Endtime is null until it is set, so
         * check it first.
         */
        private Endtime endtime;

        /**
         * With isRepeat 0 and maxTimes 3, a user can give one vote each to three different
         * options.
         */
        private int maxTimes;

        private int isRepeat;

        private String explain;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Endtime getEndtime() {
            return endtime;
        }

        public void setEndtime(Endtime endtime) {
            this.endtime = endtime;
        }

        public int getMaxTimes() {
            return maxTimes;
        }

        public void setMaxTimes(int maxTimes) {
            this.maxTimes = maxTimes;
        }

        public int getIsRepeat() {
            return isRepeat;
        }

        public void setIsRepeat(int isRepeat) {
            this.isRepeat = isRepeat;
        }

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }
    }

    /**
     * A date as the server writes it: an object whose time is the epoch milliseconds.
     */
    public static class Endtime implements Serializable {

        /**
         * The value is in epoch milliseconds, so it compares directly with
         * System.currentTimeMillis(): a time below the current value lies in the past.
         */
        private long time;

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }

    /**
     * One option of the vote: its id, name, votes so far and the attached file (file_type 1
     * picture, 3 video, 4 audio) with its path and name.
     */
    public static class Options implements Serializable {

        private int id;

        private String name;

        /**
         * quantity is the count so far. The type, path and name fields describe the option's file
         * and are read together, with file_type telling which kind of file file_path points to.
         */
        private int quantity;

        private int file_type;

        private String file_path;

        private String file_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public int getFile_type() {
            return file_type;
        }

        public void setFile_type(int file_type) {
            this.file_type = file_type;
        }

        public String getFile_path() {
            return file_path;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }
    }
}
