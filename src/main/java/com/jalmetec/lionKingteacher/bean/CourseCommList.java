/*
 * Wraps one page of course comments: a list of CourseCommListBean entries plus two totals, count
 * as a double and allcount as an int.
 */
package com.jalmetec.lionKingteacher.bean;

import java.util.List;

public class CourseCommList {

    private List<CourseCommListBean> courseCommList;
    /**
     * count and allcount are set and read on their own; nothing here keeps them in step with each
     * other or with the list size.
     */
    private double count;
    private int allcount;

    public int getAllcount() {
        return allcount;
    }

    public void setAllcount(int allcount) {
        this.allcount = allcount;
    }

    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
    }

    public List<CourseCommListBean> getCourseCommList() {
        return courseCommList;
    }

    public void setCourseCommList(List<CourseCommListBean> courseCommList) {
        this.courseCommList = courseCommList;
    }

    /**
     * Each list element prints through its own toString, so a long list gives long output.
     */
    @Override
    public String toString() {
        return "CourseCommList{" +
                "courseCommList=" + courseCommList +
                ", count=" + count +
                ", allcount=" + allcount +
                '}';
    }
}
