/*
 * Holds one member's name, phone number and sign-in state for a class sign-in session. All values
 * are read-only.
 */
package com.pelnevo.ccfa.thematic.bean;

/**
 * One member of a class sign-in session; signInStatus 1 signed in, 2 not.
 */
public class ClassSignDetailBean {
    private String realName;
    private String phoneNumber;
    private int signInStatus;
    /**
     * Stays 0 when never set.
     */
    private long signInTime;

    public String getRealName() {
        return realName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getSignInStatus() {
        return signInStatus;
    }

    public long getSignInTime() {
        return signInTime;
    }
}
