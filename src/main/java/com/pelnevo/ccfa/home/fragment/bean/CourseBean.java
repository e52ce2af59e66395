/*
 * Holds one list of ClassBean items, stored and returned as the same reference, and null until
 * set.
 */
package com.pelnevo.ccfa.home.fragment.bean;

import java.io.Serializable;
import java.util.List;

public class CourseBean implements Serializable {
    private List<ClassBean> dataList;

    public List<ClassBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<ClassBean> dataList) {
        this.dataList = dataList;
    }
}
