/*
 * RecordCount is the server's total and dataList is one page, so RecordCount can be larger than
 * the list's size. Neither value is checked against the other here.
 */
package com.pelnevo.mlearning.app.person.bean;

import com.example.libray.BaseObject;
import java.io.Serializable;
import java.util.List;

/**
 * One page of the wrong-question book and the total number of records.
 */
public class WrongObject extends BaseObject implements Serializable {
    private int RecordCount;
    private List<WrongModel> dataList;

    public int getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(int recordCount) {
        RecordCount = recordCount;
    }

    public List<WrongModel> getDataList() {
        return dataList;
    }

    public void setDataList(List<WrongModel> dataList) {
        this.dataList = dataList;
    }
}
