/*
 * Pairs an account with a flower count; the account is fixed at construction and only the count
 * can change, so a tally can be updated in place.
 */
package com.jalmetec.lionKingteacher.bean;

/**
 * 送礼物的人及其送花数量
 */
public class GiftSenderInfo {
    private String account; // 云信账号
    private int num;        // 送花数量

    public GiftSenderInfo(String account, int num) {
        this.account = account;
        this.num = num;
    }

    public String getAccount() {
        return account;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
