/*
 * Holds an icon id, a group name and a number for a group detail page; the constructor sets all
 * three and setters can replace them.
 */
package com.jalmetec.lionKingteacher.bean;

/**
 * 兴趣组 详细页面  用到的bean
 */

public class TX_XQZDetail {

    private int iconId;
    private String groupName;
    private int num;

    /**
     * Stores the arguments in order with no checks, so a null name or negative num is kept as
     * given.
     */
    public TX_XQZDetail(int iconId, String groupName, int num) {
        this.iconId = iconId;
        this.groupName = groupName;
        this.num = num;
    }

    public int getIconId() {
        return iconId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getNum() {
        return num;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
