/*
 * Holds the four display values of one group. All are given at construction and can be replaced
 * through setters, with no validation.
 */
package com.jalmetec.lionKingteacher.bean;

/**
 * 兴趣组信息
 */

public class TX_XingQuZuInfo {
    private int iconId;   // 兴趣组icon
    private String name;  //兴趣组名字
    private String introduc;  //兴趣组介绍
    private String typeName;  //兴趣组类型名字

    /**
     * name, introduc and typeName are three adjacent Strings, so swapping two of them at a call
     * site still compiles and stores each in the wrong field.
     */
    public TX_XingQuZuInfo(int iconId, String name, String introduc, String typeName) {
        this.iconId = iconId;
        this.name = name;
        this.introduc = introduc;
        this.typeName = typeName;
    }

    public int getIconId() {
        return iconId;
    }

    public String getName() {
        return name;
    }

    public String getIntroduc() {
        return introduc;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIntroduc(String introduc) {
        this.introduc = introduc;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
