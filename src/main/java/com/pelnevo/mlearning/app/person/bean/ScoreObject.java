/*
 * Holds the user's score and rank together with a list of RankObject rows for one ranking page.
 * Plain getters and setters, with no logic.
 */
package com.pelnevo.mlearning.app.person.bean;

import com.example.libray.BaseObject;
import java.io.Serializable;
import java.util.List;

/**
 * The user's learning score, its rank and one page of the ranking.
 */
public class ScoreObject extends BaseObject implements Serializable {
    private int UserLearnScore;
    private int UserLearnScoreRank;
    /**
     * Stored by reference: setDataList does not copy, and the list stays null until it is set.
     */
    private List<RankObject> dataList;

    public int getUserLearnScore() {
        return UserLearnScore;
    }

    public void setUserLearnScore(int userLearnScore) {
        UserLearnScore = userLearnScore;
    }

    public int getUserLearnScoreRank() {
        return UserLearnScoreRank;
    }

    public void setUserLearnScoreRank(int userLearnScoreRank) {
        UserLearnScoreRank = userLearnScoreRank;
    }

    public List<RankObject> getDataList() {
        return dataList;
    }

    public void setDataList(List<RankObject> dataList) {
        this.dataList = dataList;
    }
}
