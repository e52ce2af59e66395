/*
 * Wraps a list of CourseCommentItem entries and implements Serializable, so serializing an
 * instance also needs every element in the list to be serializable.
 */
package com.pelnevo.mlearning.app.course.Bean;

import com.example.libray.BaseObject;

import java.io.Serializable;
import java.util.List;

public class CourseCommentObject extends BaseObject implements Serializable{
    private List<CourseCommentItem> dataList;

    public List<CourseCommentItem> getDataList() {
        return dataList;
    }

    public void setDataList(List<CourseCommentItem> dataList) {
        this.dataList = dataList;
    }

}
