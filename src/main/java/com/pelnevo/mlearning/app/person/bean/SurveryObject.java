/*
 * Wraps a list of MySurveryModel rows under dataList; the getter and setter pass the same list
 * reference through.
 */
package com.pelnevo.mlearning.app.person.bean;

import com.example.libray.BaseObject;

import java.io.Serializable;
import java.util.List;

public class SurveryObject extends BaseObject implements Serializable {
    private List<MySurveryModel> dataList;

    public List<MySurveryModel> getDataList() {
        return dataList;
    }

    public void setDataList(List<MySurveryModel> dataList) {
        this.dataList = dataList;
    }


}
