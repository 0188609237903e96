/*
 * Holds a single bookTime String, stored and returned unchanged, null until set.
 */
package com.jalmetec.lionKingteacher.bean;

public class BookTimeBean {
    private String bookTime;

    public String getBookTime() {
        return bookTime;
    }

    public void setBookTime(String bookTime) {
        this.bookTime = bookTime;
    }
}
