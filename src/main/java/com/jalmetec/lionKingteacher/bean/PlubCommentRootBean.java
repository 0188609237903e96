/*
 * Wraps a single list of TeacherInfoBean entries, which is null until setList is called.
 */
package com.jalmetec.lionKingteacher.bean;

import java.util.List;

public class PlubCommentRootBean {

    private List<TeacherInfoBean> list;

    public void setList(List<TeacherInfoBean> list) {
        this.list = list;
    }

    public List<TeacherInfoBean> getList() {
        return list;
    }
}
