/*
 * Holder of one evaluation question, with a setter and getter for each field. Serializing it also
 * serializes the map, so the map and every value in it must be serializable too.
 */
package com.pelnevo.ccfa.train.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * One evaluation question: its title and a map with "mode" and, for choice modes, "dataList".
 */
public class TrainEvalInfoBean implements Serializable {
    private String title;
    private Map<String, Object> dataMap;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Map<String, Object> getDataMap() {
        return dataMap;
    }

    public void setDataMap(Map<String, Object> dataMap) {
        this.dataMap = dataMap;
    }
}
