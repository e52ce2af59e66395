/*
 * Holds one reply page of hits as a list of SearchModel; dataList is null until it is set.
 */
package com.pelnevo.mlearning.app.home.Bean;

import com.example.libray.BaseObject;
import java.io.Serializable;
import java.util.List;

/**
 * One page of search hits.
 */
public class SearchObject extends BaseObject implements Serializable {
    private List<SearchModel> dataList;

    public List<SearchModel> getDataList() {
        return dataList;
    }

    public void setDataList(List<SearchModel> dataList) {
        this.dataList = dataList;
    }
}
