/*
 * Stores the paging state of one response: current page number, total pages, and four flags for
 * first, last, previous and next. Every field is set and read on its own; nothing here keeps the
 * flags consistent with number and totalPages.
 */
package com.jalmetec.lionKingteacher.bean;

public class PageInfoEntity {

    /**
     * isLast : false
     * hasPrevious : false
     * hasNext : true
     * number : 0
     * isFirst : true
     * totalPages : 2
     */

    private boolean isLast;
    private boolean hasPrevious;
    private boolean hasNext;
    /**
     * In the sample above, number 0 with isFirst true, and totalPages 2 with hasNext true, fit
     * zero-based numbering: 0 + 1 < 2, so a next page exists.
     */
    private int number;
    private boolean isFirst;
    private int totalPages;

    /**
     * Setters and getters keep the Is prefix in their names (setIsLast, getIsLast) instead of the
     * isLast() form.
     */
    public void setIsLast(boolean isLast) {
        this.isLast = isLast;
    }

    public void setHasPrevious(boolean hasPrevious) {
        this.hasPrevious = hasPrevious;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setIsFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public boolean getIsLast() {
        return isLast;
    }

    public boolean getHasPrevious() {
        return hasPrevious;
    }

    public boolean getHasNext() {
        return hasNext;
    }

    public int getNumber() {
        return number;
    }

    public boolean getIsFirst() {
        return isFirst;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
