/*
 * One student question in a list; its only field, introduce, can be read and replaced.
 */
package com.jalmetec.lionKingteacher.bean;

/**
 * 学生提问（列表中的一条）
 */
public class StudentAskBean {
    private String introduce;

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }
}
