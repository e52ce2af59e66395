/*
 * Holds one member's name, department and exam outcome. The values are exposed only through
 * getters.
 */
package com.pelnevo.ccfa.thematic.bean;

/**
 * One member result of a class exam; isHaveResult 1 means getScore holds a score.
 */
public class ClassScoreDetailBean {
    private String realName;
    private String depName;
    private int isHaveResult;
    /**
     * Read this only when getIsHaveResult returns 1; otherwise it holds whatever was set, 0.0 by
     * default.
     */
    private double getScore;

    public String getRealName() {
        return realName;
    }

    public String getDepName() {
        return depName;
    }

    public int getIsHaveResult() {
        return isHaveResult;
    }

    public double getGetScore() {
        return getScore;
    }
}
