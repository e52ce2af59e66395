/*
 * Plain serializable holder for the signed-in user, with one getter and setter per field and no
 * logic of its own. Values are exactly what the JSON parser or a caller put in. Fields never set
 * keep Java defaults: 0 for the ints, null for the strings.
 */
package com.pelnevo.ccfa.login.entity;

import java.io.Serializable;

/**
 * 登录用户信息：由登录接口的返回 JSON 填充，另加几项登录时本地记录的值；
 * 以 JSON 形式存于 SPUtil 的 "UserEntity"。
 */
public class UserEntity implements Serializable {

    /** 登录结果，1 为成功 */
    private int result;
    /** 服务器返回的提示信息 */
    private String msg;
    private int userId;
    private String token;
    /** 头像的相对路径 */
    private String photo;
    private String phoneNumber;
    private String userName;
    /** 登录时输入的用户名（本地填写） */
    private String loginName;
    /** 登录时发送的密码（本地填写） */
    private String password;
    /** 是否已绑定设备，1 为已绑定（本地填写） */
    private int isDeviceBind;
    /** 登录日期（本地填写） */
    private String loginTime;

    /**
     * Defaults to 0 when the reply lacks the field, which never equals the success value 1.
     */
    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Plain int, so an absent id reads as 0 rather than null.
     */
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * An unset value reads as 0, the same as not bound.
     */
    public int getIsDeviceBind() {
        return isDeviceBind;
    }

    public void setIsDeviceBind(int isDeviceBind) {
        this.isDeviceBind = isDeviceBind;
    }

    public String getLoginTime() {
        return loginTime;
    }

    /**
     * Stored as given; no date format is checked or enforced here.
     */
    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }
}
