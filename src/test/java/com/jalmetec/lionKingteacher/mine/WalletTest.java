/*
 * Tests the wallet screen and the cash-withdrawal screen against purse (income) and expenses
 * (withdrawal) rows in the stub server. The wallet shows a balance that follows those rows, plus
 * two lists of income and withdrawal records. The withdrawal screen checks the chosen amount
 * against the balance it receives as an extra before an expense row is inserted.
 */
package com.jalmetec.lionKingteacher.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.TestSupport;
import com.jalmetec.lionKingteacher.activity.mine.MineMyWalletActivity;
import com.jalmetec.lionKingteacher.activity.mine.MineWithdrawCashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** My wallet: balance, income and withdrawal records, withdrawing cash. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends MineTestBase {

    /**
     * The lists carry header or footer views, so the adapter is a HeaderViewListAdapter. Counting
     * the wrapped adapter gives data rows only.
     */
    private static int rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /**
     * Adds an income record for the signed-in user with the given is_state; the tests use 1, 2 and
     * 3.
     */
    private void income(String amount, int state) {
        server.insert("purse", StubServer.map("userID", String.valueOf(userId), "amount", amount, "is_state", state, "time", "2026-12-01"));
    }

    private MineMyWalletActivity open() {
        // The extra starts the balance label with zero text. Tests wait for the value loaded from
        // the server to replace it.
        Intent i = new Intent(app, MineMyWalletActivity.class).putExtra("walletBalance", "余额:0");
        return Robolectric.buildActivity(MineMyWalletActivity.class, i).setup().get();
    }

    @Test
    public void showsTheBalanceAndTheIncomeRecords() {
        // Worked balance: incomes of 300 and 200 minus the 100 withdrawal with status 2 give 400,
        // and both incomes are listed.
        income("300", 1);
        income("200", 3);
        server.insert("expenses", StubServer.map("userID", String.valueOf(userId), "amount", "100", "status", "2", "time", "2026-12-02"));
        MineMyWalletActivity a = open();
        ListView incomes = (ListView) a.findViewById(R.id.listview_my_wallet_income);
        TestSupport.waitFor(() -> "400".equals(text(a, R.id.tv_mine_my_wallet_balance)) && rows(incomes) == 2);
        // Wrapped position 2 is asked for its view, and that row's income source label reads
        // mine_mooc.
        android.view.View row = incomes.getAdapter().getView(2, null, incomes);
        assertEquals(app.getString(R.string.mine_mooc), ((android.widget.TextView) row.findViewById(R.id.tv_my_wallet_item_income_source)).getText().toString());
    }

    @Test
    public void failedWithdrawalShowsItsReason() {
        // The withdrawal with status 3 is not deducted: income of 300 with a 100 failed withdrawal
        // still shows 300.
        income("300", 2);
        server.insert("expenses", StubServer.map("userID", String.valueOf(userId), "amount", "100", "status", "3",
                "time", "2026-12-02", "audit_failure_reason", "账户信息有误"));
        MineMyWalletActivity a = open();
        a.findViewById(R.id.tv_my_wallet_withdraw_cash_record).performClick();
        ListView records = (ListView) a.findViewById(R.id.listview_my_wallet_withdraw_cash);
        TestSupport.waitFor(() -> rows(records) == 1 && "300".equals(text(a, R.id.tv_mine_my_wallet_balance)));
        // Clicking the record opens a dialog showing its audit_failure_reason.
        records.performItemClick(null, 1, 1);
        Dialog d = dialogWith(R.id.tv_alert_content);
        assertEquals("账户信息有误", ((android.widget.TextView) d.findViewById(R.id.tv_alert_content)).getText().toString());
    }

    @Test
    public void withdrawOpensTheCashScreenWithTheBalance() {
        income("250", 1);
        MineMyWalletActivity a = open();
        TestSupport.waitFor(() -> "250".equals(text(a, R.id.tv_mine_my_wallet_balance)));
        a.findViewById(R.id.tv_my_wallet_withdraw_cash).performClick();
        Intent next = waitStarted(a);
        assertEquals(MineWithdrawCashActivity.class.getName(), next.getComponent().getClassName());
        // The current balance, 250, is passed on as the walletBalance extra.
        assertEquals("250", next.getStringExtra("walletBalance"));
    }

    @Test
    public void withdrawsAnAmountTheBalanceCovers() {
        income("300", 1);
        Intent i = new Intent(app, MineWithdrawCashActivity.class).putExtra("walletBalance", "300");
        MineWithdrawCashActivity a = Robolectric.buildActivity(MineWithdrawCashActivity.class, i).setup().get();
        // The ll_1 option exceeds the 300 balance, so commit shows the refusal dialog and no
        // expense row is written.
        a.findViewById(R.id.ll_withdraw_cash_ll_1).performClick();
        a.findViewById(R.id.tv_withdraw_cash_commit).performClick();
        Dialog refused = dialogWith(R.id.tv_alert_content);
        assertEquals("提现金额大于剩余金额，无法完成提交！", ((android.widget.TextView) refused.findViewById(R.id.tv_alert_content)).getText().toString());
        click(refused, R.id.tv_withdraw_alert_i_know);
        assertTrue(server.table("expenses").isEmpty());

        // The ll_0 option is 200, which 300 covers. Committing stores an expense of 200 with
        // status 1 and shows a confirmation dialog, whose button closes the screen.
        a.findViewById(R.id.ll_withdraw_cash_ll_0).performClick();
        a.findViewById(R.id.tv_withdraw_cash_commit).performClick();
        TestSupport.waitFor(() -> server.table("expenses").size() == 1
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("200", server.table("expenses").get(0).get("amount"));
        assertEquals("1", server.table("expenses").get(0).get("status"));
        click(dialogWith(R.id.tv_withdraw_alert_i_know), R.id.tv_withdraw_alert_i_know);
        assertTrue(a.isFinishing());
    }
}
