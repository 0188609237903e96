/*
 * One withdrawal entry: amount, status, time and an audit failure reason, all kept as Strings.
 */
package com.jalmetec.lionKingteacher.activity.mine.bean;

/**
 * 提现记录 (findTeacherExpense 的 ExpenseList 项), status: 1 审核中, 2 成功, 3 失败
 */
public class MineWalletWithdrawCashRecordBean {

    private String amount;
    /**
     * Unlike the int is_state in the income record, status is text, so checking a code needs a
     * string comparison such as "2".equals(status).
     */
    private String status;
    private String time;
    /**
     * Stored whatever the status is; nothing here ties it to the failure code.
     */
    private String audit_failure_reason;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAudit_failure_reason() {
        return audit_failure_reason;
    }

    public void setAudit_failure_reason(String audit_failure_reason) {
        this.audit_failure_reason = audit_failure_reason;
    }
}
