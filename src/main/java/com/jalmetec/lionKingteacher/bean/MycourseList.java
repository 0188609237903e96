/*
 * Serializable holder for a list of Mycourse entries plus an int count named bignum.
 */
package com.jalmetec.lionKingteacher.bean;

import java.io.Serializable;
import java.util.List;

public class MycourseList implements Serializable {

    private int bignum;
    private List<Mycourse> coursewareList;

    public int getBignum() {
        return bignum;
    }

    public void setBignum(int bignum) {
        this.bignum = bignum;
    }

    public List<Mycourse> getCoursewareList() {
        return coursewareList;
    }

    public void setCoursewareList(List<Mycourse> coursewareList) {
        this.coursewareList = coursewareList;
    }

    /**
     * The output contains only coursewareList; bignum does not appear in it.
     */
    @Override
    public String toString() {
        return "MycourseList{" +
                "coursewareList=" + coursewareList +
                '}';
    }
}
