/*
 * Robolectric tests of LiveChatMsg hosted on a plain Activity. setUp opens that activity with the
 * groupId, pull_url and course extras, sets the live layout, and hands LiveChatMsg the host and
 * its window's decor view. LiveChatMsg then finds and drives views across the whole layout. The
 * tests send chat messages, toggle the share and courseware panels, confirm exit, and count flower
 * broadcasts only between onStart and onStop.
 */
package com.jalmetec.lionKingteacher.live;

import static com.jalmetec.lionKingteacher.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.LiveChatMsg;
import com.jalmetec.lionKingteacher.bean.MingShiIMessageinfo;
import com.jalmetec.lionKingteacher.bean.MinShiBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** LiveChatMsg, the chat and courseware part of a live screen, on a live screen's layout. */
@RunWith(RobolectricTestRunner.class)
public class LiveChatMsgTest {
    private Activity host;
    private LiveChatMsg chat;

    /** The host live screen is opened with the extras MinShiAdapter puts in. */
    @Before
    public void setUp() throws Exception {
        // A fresh server for each test; its handle is not kept because no test here inserts rows.
        StubServer.start();
        MinShiBean.CourseInfo info = new MinShiBean.CourseInfo();
        info.setCourseid(7);
        info.setCourse_name("分数入门");
        Intent intent = new Intent().putExtra("groupId", "team1").putExtra("pull_url", "http://pull/1")
                .putExtra("obj", info);
        host = Robolectric.buildActivity(Activity.class, intent).setup().get();
        // The layout is set after setup, so LiveChatMsg must be built afterwards to find its
        // views.
        host.setContentView(R.layout.video_player_surface_view);
        // With the decor view as root, LiveChatMsg can reach any view in the content set above.
        chat = new LiveChatMsg(host, host.getWindow().getDecorView());
    }

    @Test
    public void sendsChatMessage() {
        EditText input = host.findViewById(R.id.et_msg_context);
        input.setText("老师好");
        // A sent message shows at once in the right-side text of its row and carries the groupId
        // extra, "team1", as its session id.
        host.findViewById(R.id.tv_send_msg).performClick();
        ListView list = host.findViewById(R.id.lv_msg_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("老师好", ((TextView) row.findViewById(R.id.tv_msg_context_right)).getText().toString());
        assertEquals("team1", ((MingShiIMessageinfo) list.getAdapter().getItem(0)).getImMessage().getSessionId());
        // an empty text is not sent
        host.findViewById(R.id.tv_send_msg).performClick();
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void sharePanelAndCoursewarePanel() {
        View share = host.findViewById(R.id.ll_share_panel);
        host.findViewById(R.id.iv_share).performClick();
        assertEquals(View.VISIBLE, share.getVisibility());
        // sharing the watch link: the ShareSDK stand-in shares nothing and reports a failure
        host.findViewById(R.id.iv_wei_xing_share).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(host.getString(R.string.tip_share_failure)));

        host.findViewById(R.id.iv_hide).performClick();
        // iv_hide removes the courseware container. iv_show brings it back and hides itself, so
        // only one of the two controls shows.
        assertEquals(View.GONE, host.findViewById(R.id.rl_pdf_container).getVisibility());
        host.findViewById(R.id.iv_show).performClick();
        assertEquals(View.VISIBLE, host.findViewById(R.id.rl_pdf_container).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.iv_show).getVisibility());

        host.findViewById(R.id.iv_exit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming dismisses the dialog; the next test checks that the host finishes too.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void confirmingExitLeavesTheLiveScreen() {
        host.findViewById(R.id.iv_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertTrue(host.isFinishing());
    }

    @Test
    public void countsFlowersWhileStartedOnly() {
        // onStart registers the gift receiver; the end of the test shows that a gift after onStop
        // changes nothing.
        chat.onStart();
        // The team id matches the groupId extra, so the flower counts for this room.
        Intent gift = new Intent("com.jalmetec.lionKingTeacher.gift").putExtra("yx_teamId", "team1").putExtra("yx_user_id", "stu1");
        host.sendBroadcast(gift);
        // Broadcasts are delivered through the main looper, so it is idled before the panel and
        // the count are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_gift_panel).getVisibility());
        TextView num = host.findViewById(R.id.tv_flower_num);
        assertEquals("x1", num.getText().toString());
        // once stopped, the screen no longer counts flowers
        chat.onStop();
        host.sendBroadcast(gift);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("x1", num.getText().toString());
    }
}
