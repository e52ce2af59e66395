/*
 * Pairs a title and an icon, both stored as int resource ids rather than text or drawables, for
 * one grid entry.
 */
package com.pelnevo.ccfa.center.bean;

/**
 * 个人中心宫格入口：标题与图标的资源 id
 */
public class CenterIconBean {

    private int name;
    private int icon;

    public int getName() {
        return name;
    }

    public void setName(int name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
