/*
 * Pairs a group type name with a selection flag set at construction; setSeleted lets the flag be
 * toggled later while the name stays the same.
 */
package com.jalmetec.lionKingteacher.bean;

/**
 *  兴趣组类型
 */

public class TX_XingQuZu_Type {


    private String groupName;
    private boolean seleted;

    public TX_XingQuZu_Type(String groupName, boolean seleted) {
        this.groupName = groupName;
        this.seleted = seleted;
    }

    public void setSeleted(boolean seleted) {
        this.seleted = seleted;
    }

    public String getGroupName() {
        return groupName;
    }

    public boolean isSeleted() {
        return seleted;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
