/*
 * Holds the unit search result: a result code, a message and a list of units, each with a number
 * and a name.
 */
package com.pelnevo.ccfa.center.bean;

import java.util.List;

/**
 * 所属单位查询结果（queryLstEhrdepartment 接口返回）
 */
public class QueryCompanyBean {

    private int result;
    private String msg;
    /**
     * Unlike the other beans, resultData is a list here.
     */
    private List<ResultData> resultData;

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

    public List<ResultData> getResultData() {
        return resultData;
    }

    public void setResultData(List<ResultData> resultData) {
        this.resultData = resultData;
    }

    /**
     * 一个单位：编号与名称
     */
    public static class ResultData {

        /**
         * The unit number is kept as a string, so leading zeros and non-digit characters survive;
         * compare it as text, not as a number.
         */
        private String number;
        private String name;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
