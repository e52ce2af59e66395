/*
 * Wraps a single list of TrainArrangeList items behind a getter and setter; the list is null until
 * set.
 */
package com.pelnevo.ccfa.train.bean;

import java.util.List;

public class Arrangment {
    private List<TrainArrangeList> mTrainArrangeList;

    public List<TrainArrangeList> getmTrainArrangeList() {
        return mTrainArrangeList;
    }

    public void setmTrainArrangeList(List<TrainArrangeList> mTrainArrangeList) {
        this.mTrainArrangeList = mTrainArrangeList;
    }
}
