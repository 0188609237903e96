/*
 * One income entry, with amount and time as text and is_state as an int code.
 */
package com.jalmetec.lionKingteacher.activity.mine.bean;

/**
 * 钱包收入记录 (findteacherpurse 的 PurseList 项), is_state: 1 一对一, 2 公开课, 3 慕课
 */
public class MineWalletIncomeRecordBean {

    /**
     * amount stays a String, so the server's formatting is kept and no floating-point rounding
     * happens here.
     */
    private String amount;
    /**
     * Defaults to 0 when unset, which is outside the three codes listed above.
     */
    private int is_state;
    private String time;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getIs_state() {
        return is_state;
    }

    public void setIs_state(int is_state) {
        this.is_state = is_state;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
