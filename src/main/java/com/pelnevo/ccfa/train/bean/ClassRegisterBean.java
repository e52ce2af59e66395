/*
 * Holds one member's name, phone number and registration state and time for a class. Unset fields
 * stay 0 or null.
 */
package com.pelnevo.ccfa.train.bean;

/**
 * One member of a class sign-up list: registerStatus 2 is not registered.
 */
public class ClassRegisterBean {
    private String realName;
    private String phoneNumber;
    private int registerStatus;
    /**
     * Stays 0 when never set.
     */
    private long registerTime;

    public String getRealName() {
        return realName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getRegisterStatus() {
        return registerStatus;
    }

    public long getRegisterTime() {
        return registerTime;
    }
}
