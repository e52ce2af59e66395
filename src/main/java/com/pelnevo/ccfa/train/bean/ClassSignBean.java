/*
 * Holds one sign-in session's id, name and time. Values are read-only and keep 0 or null if never
 * set.
 */
package com.pelnevo.ccfa.train.bean;

/**
 * One sign-in session of a class.
 */
public class ClassSignBean {
    private int signInId;
    private String signInName;
    private long signInTime;

    public int getSignInId() {
        return signInId;
    }

    public String getSignInName() {
        return signInName;
    }

    public long getSignInTime() {
        return signInTime;
    }
}
