/*
 * One participant of a running PK as read from the server, exposed through getters only. Each
 * instance carries the PK's id and name alongside the user's own data.
 */
package com.pelnevo.ccfa.pk.bean;

/**
 * 正在进行的PK中的一方参赛者（PK列表中两人一组）
 */
public class PkBoth {
    /**PKID*/
    private String pkId;

    /**PK名称*/
    private String pkName;

    /**用户ID*/
    private int userId;

    /**用户昵称*/
    private String userName;

    /**用户头像*/
    private String photo;

    /**用户胜率*/
    private String winningGrate;

    /**用户级别*/
    private String level;

    public String getPkId() {
        return pkId;
    }

    public String getPkName() {
        return pkName;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhoto() {
        return photo;
    }

    /**
     * Win rate stays a string as received; nothing here parses it into a number.
     */
    public String getWinningGrate() {
        return winningGrate;
    }

    public String getLevel() {
        return level;
    }
}
