/*
 * Pairs an int subject id with its display name; id stays 0 until setId is called.
 */
package com.jalmetec.lionKingteacher.activity.mine.bean;

/**
 * 可选的教授科目 (findsubjects 的 subjectsList 项)
 */
public class MineSubjectBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
