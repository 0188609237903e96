/*
 * Wraps a single course-title string with a setter, a getter and a toString that prints it quoted;
 * the title reads as null until set.
 */
package com.jalmetec.lionKingteacher.bean;

public class Titleinfo {
    private String courseawaretitle;


    public void setCourseawaretitle(String courseawaretitle) {
        this.courseawaretitle = courseawaretitle;
    }

    public String getCourseawaretitle() {
        return courseawaretitle;
    }

    @Override
    public String toString() {
        return "Titleinfo{" +
                "courseawaretitle='" + courseawaretitle + '\'' +
                '}';
    }
}
