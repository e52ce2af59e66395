/*
 * Wraps a list of MyQuestionModel rows under dataList; the getter and setter pass the same list
 * reference straight through.
 */
package com.pelnevo.mlearning.app.person.bean;

import com.example.libray.BaseObject;

import java.io.Serializable;
import java.util.List;

public class MyQeustionObject extends BaseObject implements Serializable {
    private List<MyQuestionModel> dataList;


    public List<MyQuestionModel> getDataList() {
        return dataList;
    }

    public void setDataList(List<MyQuestionModel> dataList) {
        this.dataList = dataList;
    }


}
