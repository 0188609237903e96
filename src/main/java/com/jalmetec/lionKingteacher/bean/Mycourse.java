/*
 * One courseware item with id, title, picture URLs and review state, readable only through
 * getters; it is Serializable, so the whole item can be written out with Java serialization.
 */
package com.jalmetec.lionKingteacher.bean;

import java.io.Serializable;

/**
 * 我的课件列表中的一项 (coursewareList 的元素)
 */
public class Mycourse implements Serializable {
    private int id;
    private String res_title;
    private String pictureUrls;
    private int state; // 1 审核中, 2 未通过, 3 已审核

    public int getId() {
        return id;
    }

    public String getRes_title() {
        return res_title;
    }

    public String getPictureUrls() {
        return pictureUrls;
    }

    public int getState() {
        return state;
    }

    /**
     * Prints all four fields and quotes the two strings.
     */
    @Override
    public String toString() {
        return "Mycourse{" +
                "id=" + id +
                ", res_title='" + res_title + '\'' +
                ", pictureUrls='" + pictureUrls + '\'' +
                ", state=" + state +
                '}';
    }
}
