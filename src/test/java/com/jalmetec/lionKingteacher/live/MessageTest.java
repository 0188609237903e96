/*
 * Robolectric tests for the message centre and the join-group application list, run with no NIM
 * log-in. The first test relies on the NIM query failing, so the screen shows a server-error
 * toast. It then checks that a broadcast of the new-message action makes the screen query again,
 * which shows as a second toast, and that the back view finishes the activity. The second test
 * puts two system messages straight into the activity's msgList field by reflection and forces a
 * layout so rows exist. It then replays a leftward swipe on the first row to show its menu, and
 * taps the menu's first item to remove that application.
 */
package com.jalmetec.lionKingteacher.live;

import static com.jalmetec.lionKingteacher.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.AddGroupApplyActivity;
import com.jalmetec.lionKingteacher.activity.MessageActivity;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import server.StubServer;

/**
 * The message centre and group applications. Both read NIM's local store, which opens only after
 * a NIM log-in (its cloud can't be had here): the SDK call answers "not logged in".
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @Before
    public void setUp() throws Exception {
        // Started before each test so the activities' HTTP calls have a server to reach; the
        // returned instance is not kept here.
        StubServer.start();
    }

    @Test
    public void messageCentreAsksNimAndRefreshesOnNewMessage() {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // The first toast comes from the initial NIM query failing with no log-in; waitFor polls
        // until it has been shown.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(activity.getString(R.string.tip_server_error), ShadowToast.getTextOfLatestToast());
        // A broadcast with this action makes the activity ask NIM again; its second failure toast
        // is the only sign here that the refresh ran.
        activity.sendBroadcast(new Intent("com.jalmetec.lionKing.new"));
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    private static SystemMessage apply(long id, String from) {
        SystemMessage m = new SystemMessage();
        m.setMessageId(id);
        m.setFromAccount(from);
        m.setTargetId("team1");
        m.setContent("申请加入");
        return m;
    }

    @Test
    public void swipingAnApplicationHidesIt() {
        AddGroupApplyActivity activity = Robolectric.buildActivity(AddGroupApplyActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_add_to_group);
        // Runs pending main-looper tasks so the initial load has finished before the count is
        // checked; with no log-in the list stays empty.
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getAdapter().getCount());
        // what NIM would have answered for a logged-in teacher
        List<SystemMessage> msgs = ReflectionHelpers.getField(activity, "msgList");
        // Two applications, ids 1 and 2 from stu1 and stu2, both for team1, built by apply().
        msgs.add(apply(1, "stu1"));
        msgs.add(apply(2, "stu2"));
        ((BaseAdapter) ReflectionHelpers.getField(activity, "appAdapter")).notifyDataSetChanged();
        // Measuring at exactly 480 by 800 and laying out makes the ListView create its child rows;
        // without this, getChildAt(0) would have no row to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        assertEquals("stu1", ((TextView) row.findViewById(R.id.tv_applicant_name)).getText().toString());
        // The row's second child is the swipe menu, which starts GONE until the row is dragged.
        View menu = row.getChildAt(1);
        assertEquals(View.GONE, menu.getVisibility());

        // swipe the first row to the left: its delete item shows
        int y = row.getHeight() / 2;
        // Events at t, t+50 and t+100 ms move x from 20 to 5 to -200 at the row's vertical middle,
        // a leftward drag of 220 pixels in all.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 5, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, -200, y, 0));
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertTrue(((ViewGroup) menu).getChildAt(0).getBackground() instanceof ColorDrawable);

        ((ViewGroup) menu).getChildAt(0).performClick();
        // Tapping the menu's first item drops stu1's message from msgList, so stu2's is the only
        // one left, and hides the menu again.
        assertEquals(1, msgs.size());
        assertEquals("stu2", msgs.get(0).getFromAccount());
        assertEquals(View.GONE, menu.getVisibility());
    }
}
