/*
 * Drives the group info screen, the member-management list and the lecture detail screen through
 * Robolectric. Each test signs in as the teacher account t7 with no end time, builds an activity
 * from an Intent carrying the extras that screen reads, then clicks views and asserts on toasts,
 * started intents, adapter contents and text. The stub server is seeded with fans and circles,
 * while team members are fed in as in-memory TeamMember objects. Lists loaded from the server fill
 * in asynchronously, so those tests poll with waitFor before asserting. The last test intercepts
 * the NIM notification call to record who each invitation goes to.
 */
package com.jalmetec.lionKingteacher.podcast;

import static com.jalmetec.lionKingteacher.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.GroupDetailInfoActivity;
import com.jalmetec.lionKingteacher.activity.ManageMemberActivity;
import com.jalmetec.lionKingteacher.activity.MinShiJTInofActivity;
import com.jalmetec.lionKingteacher.adapter.GroupMemberAdapter;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.bean.CusTeamMember;
import com.jalmetec.lionKingteacher.bean.DJTInfo;
import com.jalmetec.lionKingteacher.bean.LoginUserInfo;
import com.jalmetec.lionKingteacher.bean.ManageTeamMemberInfo;
import com.jalmetec.lionKingteacher.bean.MinShiBean;
import com.jalmetec.lionKingteacher.utils.sidebar.SideBar;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.StubServer;

/**
 * A group's info page, member management (invite fans, remove members, search, A-Z bar) and the detail page of
 * lecture halls and famous-teacher lectures. Team data and IM calls need the NIM cloud: they run up to the SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupManageTest extends PodcastTestBase {

    /** A team member as the NIM SDK hands it over. */
    static class Member implements TeamMember {
        /**
         * The only per-instance value; every other getter returns a fixed value, so each Member is
         * a normal, unmuted, in-team member of tm1.
         */
        final String account;

        Member(String account) {
            this.account = account;
        }

        /**
         * Matches the teamId tm1 that every intent in these tests carries.
         */
        public String getTid() {
            return "tm1";
        }

        public String getAccount() {
            return account;
        }

        public TeamMemberType getType() {
            return TeamMemberType.Normal;
        }

        public String getTeamNick() {
            return null;
        }

        public boolean isInTeam() {
            return true;
        }

        public java.util.Map<String, Object> getExtension() {
            return null;
        }

        public boolean isMute() {
            return false;
        }

        public long getJoinTime() {
            return 0;
        }
    }

    /**
     * Runs before each test, so every screen sees the teacher's login.
     */
    @Before
    public void signIn() {
        // The accid t7 is the account the removal test expects to be left out of the list as the
        // signed-in user.
        LionKingApplication.setLoginUserInfo(new Gson().fromJson(
                "{\"accid\":\"t7\",\"user\":{\"id\":" + TEACHER + "}}", LoginUserInfo.class));
        // An empty end time keeps the lecture open; resetting it here means each test starts
        // without the past end time that the grid test sets.
        LionKingApplication.setEndTime("");
    }

    /**
     * String.valueOf turns a missing toast (null) into the text "null", so an equality check
     * against the expected message fails instead of throwing.
     */
    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Used both as the tmList extra and as the grid adapter's team list.
     */
    private static ArrayList<TeamMember> members(String... accounts) {
        ArrayList<TeamMember> list = new ArrayList<>();
        for (String a : accounts) {
            list.add(new Member(a));
        }
        return list;
    }

    /**
     * Seeds a student user with accid s<id> and links them as a fan of TEACHER. For example, fan
     * 103 becomes s103, which the invite test puts in tmList so that fan is left out.
     */
    private void fan(int id, String nickname) {
        server.insert("users", StubServer.map("id", id, "nickname", nickname, "imgpath", "", "accid", "s" + id, "usertype", 2));
        server.insert("fans", StubServer.map("teacherId", TEACHER, "studentId", id));
    }

    /**
     * Clearing history answers with a toast; the dismiss row is visible without intentType and
     * hidden when intentType is 2.
     */
    @Test
    public void groupInfoClearsHistoryAsksToDismissAndHidesDismissForLectureChats() {
        GroupDetailInfoActivity a = Robolectric.buildActivity(GroupDetailInfoActivity.class,
                new Intent().putExtra("teamId", "tm1")).setup().get();
        a.findViewById(R.id.tv_clear_cache).performClick();
        assertEquals("聊天记录已清空", toast());
        // dismissing is offered; the dismissal itself (and then delCircle) needs the NIM cloud
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_dismiss_group).getVisibility());
        a.findViewById(R.id.tv_dismiss_group).performClick();

        GroupDetailInfoActivity lecture = Robolectric.buildActivity(GroupDetailInfoActivity.class,
                new Intent().putExtra("teamId", "tm1").putExtra("intentType", 2)).setup().get();
        assertEquals(View.GONE, lecture.findViewById(R.id.tv_dismiss_group).getVisibility());
    }

    @Test
    public void memberGridOpensInviteAndRemoveUnlessTheLectureHasEnded() {
        GroupDetailInfoActivity a = Robolectric.buildActivity(GroupDetailInfoActivity.class,
                new Intent().putExtra("teamId", "tm1").putExtra("intentType", 2)).setup().get();
        // t7 is the teacher and s8 the only member shown. The cells are one NORMAL member cell
        // followed by the ADD and SUB cells, so positions 0, 1 and 2 map to member, add and
        // remove.
        ArrayList<TeamMember> team = members("t7", "s8");
        List<CusTeamMember> cells = Arrays.asList(new CusTeamMember(team.get(1), CusTeamMember.OperType.NORMAL),
                new CusTeamMember(CusTeamMember.OperType.ADD), new CusTeamMember(CusTeamMember.OperType.SUB));
        // Passing 2 as the type is what makes the started ManageMemberActivity receive intentType
        // 2, as asserted below.
        GroupMemberAdapter grid = new GroupMemberAdapter(a, cells, team, 2, "tm1");
        assertEquals("s8", ((TextView) grid.getView(0, null, null).findViewById(R.id.tv_name)).getText().toString());

        grid.getView(1, null, null).findViewById(R.id.rl_member_info).performClick();
        // Tapping ADD opens ManageMemberActivity with ope 1; tapping the SUB cell at position 2
        // opens it with ope 0.
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(ManageMemberActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(1, add.getIntExtra("ope", -1));
        assertEquals("tm1", add.getStringExtra("teamid"));
        assertEquals(2, add.getIntExtra("intentType", 0));

        grid.getView(2, null, null).findViewById(R.id.rl_member_info).performClick();
        assertEquals(0, shadowOf(a).getNextStartedActivity().getIntExtra("ope", -1));

        // A past end time marks the lecture ended, so tapping ADD now only toasts. Each
        // getNextStartedActivity call pops the intent it returns, so the null below refers to this
        // click alone.
        LionKingApplication.setEndTime("2020-01-01 10:00:00");
        grid.getView(1, null, null).findViewById(R.id.rl_member_info).performClick();
        assertEquals("已结束，不能再进行邀请", toast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void fansNotYetInTheLectureCanBeInvited() {
        // Three fans, but 王五 (s103) is also passed in tmList, so only two rows are expected.
        fan(101, "李四");
        fan(102, "张三");
        fan(103, "王五");
        // ope 1 puts the screen in invite mode, with the button reading 添加; group_name,
        // head_photo_path and group_id ride along in the same intent.
        Intent i = new Intent().putExtra("ope", 1).putExtra("teamid", "tm1").putExtra("intentType", 3)
                .putExtra("tmList", members("t7", "s103")).putExtra("group_name", "雅思口语")
                .putExtra("head_photo_path", "cover.jpg").putExtra("group_id", 5);
        ManageMemberActivity a = Robolectric.buildActivity(ManageMemberActivity.class, i).setup().get();
        assertEquals("添加", ((TextView) a.findViewById(R.id.tv_add_or_sub)).getText().toString());
        ListView lv = (ListView) a.findViewById(R.id.country_lvcountry);
        // The fan list arrives from the stub server asynchronously, so wait until the adapter
        // exists and holds exactly the two fans who are not members.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        // sorted by the first letter of the name: 李四 (L) before 张三 (Z); 王五 is already a member
        assertEquals("李四", text(lv.getAdapter().getView(0, null, lv), R.id.tv_sort_name));
        // The letter header of 张三's row reads Z.
        assertEquals("Z", text(lv.getAdapter().getView(1, null, lv), R.id.tv_sort_letter));

        // nothing chosen yet: nothing is sent
        a.findViewById(R.id.tv_add_or_sub).performClick();
        // No toast at all shows that an empty selection sends nothing.
        assertNull(ShadowToast.getLatestToast());
        // Tapping row 1 (张三) marks it selected, and one selection is enough for the send to toast
        // 邀请已发送.
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        assertTrue(((ManageTeamMemberInfo) lv.getAdapter().getItem(1)).isSelecte());
        a.findViewById(R.id.tv_add_or_sub).performClick();
        assertEquals("邀请已发送", toast());
    }

    @Test
    public void inviteListTellsWhenThereAreNoFansOrAllAreMembers() {
        // No tmList and no fans on the server yields the 暂无粉丝 note.
        Intent i = new Intent().putExtra("ope", 1).putExtra("teamid", "tm1").putExtra("intentType", 1);
        ManageMemberActivity none = Robolectric.buildActivity(ManageMemberActivity.class, i).setup().get();
        waitFor(() -> "暂无粉丝".contentEquals(((TextView) none.findViewById(R.id.tv_no_data)).getText()));

        fan(101, "李四");
        // Reusing the intent with the only fan's accid s101 already in the team leaves nobody to
        // invite, so the other note, 粉丝都已在群里, appears.
        i.putExtra("tmList", members("s101"));
        ManageMemberActivity all = Robolectric.buildActivity(ManageMemberActivity.class, i).setup().get();
        waitFor(() -> "粉丝都已在群里".contentEquals(((TextView) all.findViewById(R.id.tv_no_data)).getText()));
    }

    @Test
    public void membersOtherThanMeCanBeChosenForRemoval() {
        // ope 0 is removal mode over the passed members. t7, the signed-in accid, is left out, so
        // two rows remain, sorted li before wang by first letter.
        Intent i = new Intent().putExtra("ope", 0).putExtra("teamid", "tm1").putExtra("tmList", members("wang", "t7", "li"));
        ManageMemberActivity a = Robolectric.buildActivity(ManageMemberActivity.class, i).setup().get();
        assertEquals("删除", ((TextView) a.findViewById(R.id.tv_add_or_sub)).getText().toString());
        ListView lv = (ListView) a.findViewById(R.id.country_lvcountry);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("li", ((ManageTeamMemberInfo) lv.getAdapter().getItem(0)).getAccount());
        // Selecting row 1 (wang) marks only that item while row 0 stays unselected, so selection
        // is per member.
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        assertTrue(((ManageTeamMemberInfo) lv.getAdapter().getItem(1)).isSelecte());
        assertFalse(((ManageTeamMemberInfo) lv.getAdapter().getItem(0)).isSelecte());
        // the removal itself goes to the NIM cloud
        a.findViewById(R.id.tv_add_or_sub).performClick();
    }

    @Test
    public void searchFiltersByNameAndTheLetterBarJumps() {
        // Twenty li accounts plus wang and zhao give 22 rows after letter sorting: L at 0-19, W at
        // 20 and Z at 21.
        List<String> accounts = new ArrayList<>();
        for (int k = 0; k < 20; k++) {
            accounts.add("li" + k);
        }
        accounts.add("wang");
        accounts.add("zhao");
        Intent i = new Intent().putExtra("ope", 0).putExtra("teamid", "tm1")
                .putExtra("tmList", members(accounts.toArray(new String[0])));
        ManageMemberActivity a = Robolectric.buildActivity(ManageMemberActivity.class, i).setup().get();
        ListView lv = (ListView) a.findViewById(R.id.country_lvcountry);
        ((EditText) a.findViewById(R.id.et_search_edit)).setText("wa");
        // The filter applies as the text changes, leaving only wang; clearing the text restores
        // all 22.
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("wang", ((ManageTeamMemberInfo) lv.getAdapter().getItem(0)).getAccount());
        ((EditText) a.findViewById(R.id.et_search_edit)).setText("");
        assertEquals(22, lv.getAdapter().getCount());

        SideBar bar = (SideBar) a.findViewById(R.id.sidrbar);
        // With n = LETTERS.length letters spread evenly over the bar height h, cell k spans k*h/n
        // to (k+1)*h/n. So (n-2+0.5)*h/n is the centre of index n-2, the cell marked Z.
        float y = (SideBar.LETTERS.length - 2 + 0.5f) * bar.getHeight() / SideBar.LETTERS.length; // "Z"
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        // Idling the main looper runs any work the touch posted before the selected position is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // "zhao" is the first (and only) Z, after 20 L's and the W
        assertEquals(21, lv.getSelectedItemPosition());
    }

    @Test
    public void tappingAFilteredRowChoosesThatMember() {
        // No t7 in this team, so all three members appear in the order li, wang, zhao.
        Intent i = new Intent().putExtra("ope", 0).putExtra("teamid", "tm1").putExtra("tmList", members("li", "wang", "zhao"));
        ManageMemberActivity a = Robolectric.buildActivity(ManageMemberActivity.class, i).setup().get();
        ListView lv = (ListView) a.findViewById(R.id.country_lvcountry);
        ((EditText) a.findViewById(R.id.et_search_edit)).setText("zh");
        assertEquals(1, lv.getAdapter().getCount());
        // Row 0 of the filtered list is zhao; selecting it there must mark that same member in the
        // full list.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        assertTrue(((ManageTeamMemberInfo) lv.getAdapter().getItem(0)).isSelecte());
        ((EditText) a.findViewById(R.id.et_search_edit)).setText("");
        // After the search is cleared, row 0 is li again and stays unselected, so the tap went to
        // zhao and not to whatever sits at position 0 of the full list.
        assertEquals("li", ((ManageTeamMemberInfo) lv.getAdapter().getItem(0)).getAccount());
        assertFalse(((ManageTeamMemberInfo) lv.getAdapter().getItem(0)).isSelecte());
    }

    @Test
    public void lectureDetailShowsTheLectureItWasOpenedWith() {
        // The course is built from JSON with status 3 and passed whole as the object extra with
        // type 1. The asserts run straight after setup with no waitFor, so the fields come from
        // the extra.
        MinShiBean.CourseInfo course = new Gson().fromJson("{\"course_name\":\"雅思口语\",\"history_price\":99.5,"
                + "\"course_description\":\"每周一次\",\"broadcast_begintime\":\"2026-12-20 09:30:00\","
                + "\"broadcast_endtime\":\"2026-12-20 11:00:00\",\"nickname\":\"王老师\",\"status\":3}", MinShiBean.CourseInfo.class);
        MinShiJTInofActivity ms = Robolectric.buildActivity(MinShiJTInofActivity.class,
                new Intent().putExtra("type", 1).putExtra("object", course)).setup().get();
        assertEquals("雅思口语", ((TextView) ms.findViewById(R.id.tv_course_name)).getText().toString());
        assertEquals("99.5", ((TextView) ms.findViewById(R.id.tv_price)).getText().toString());
        // Times are shown without seconds: 2026-12-20 09:30:00 becomes 2026-12-20 09:30.
        assertEquals("2026-12-20 09:30", ((TextView) ms.findViewById(R.id.tv_start_time)).getText().toString());
        assertEquals("课程结束", ((TextView) ms.findViewById(R.id.tv_course_state)).getText().toString());

        // Type 2 takes a lecture hall instead; status2 of 2 reads 未开始, and the end time drops its
        // seconds like the start time.
        DJTInfo.DaJiangTangInfo hall = new Gson().fromJson("{\"id\":4,\"code\":\"tm1\",\"name\":\"英语角\",\"fee\":\"10.00\","
                + "\"description\":\"练口语\",\"begin_time\":\"2026-12-21 19:00:00\",\"end_time\":\"2026-12-21 20:00:00\","
                + "\"nickname\":\"王老师\",\"status2\":2}", DJTInfo.DaJiangTangInfo.class);
        MinShiJTInofActivity djt = Robolectric.buildActivity(MinShiJTInofActivity.class,
                new Intent().putExtra("type", 2).putExtra("object", hall).putExtra("groupImg", "cover.jpg")).setup().get();
        assertEquals("英语角", ((TextView) djt.findViewById(R.id.tv_course_name)).getText().toString());
        assertEquals("2026-12-21 20:00", ((TextView) djt.findViewById(R.id.tv_end_time)).getText().toString());
        assertEquals("未开始", ((TextView) djt.findViewById(R.id.tv_course_state)).getText().toString());
        assertEquals("王老师", ((TextView) djt.findViewById(R.id.tv_nick_name)).getText().toString());
    }

    @Test
    public void lectureHallOpenedByIdIsFetchedFromTheServer() {
        // Only the row id is passed, so the hall is loaded from the circles table. Its end time in
        // 2020 has passed, which reads 课程结束. 王老师 is expected although the inserted row carries no
        // nickname.
        Map<String, Object> c = server.insert("circles", StubServer.map("creatorId", TEACHER, "code", "tm1", "name", "英语角",
                "description", "练口语", "headImg", "k1", "beginTime", "2020-01-01 19:00:00", "endTime", "2020-01-01 20:00:00",
                "fee", "10.00", "type", 2));
        MinShiJTInofActivity a = Robolectric.buildActivity(MinShiJTInofActivity.class,
                new Intent().putExtra("type", 2).putExtra("rowId", (int) c.get("id"))).setup().get();
        TextView name = (TextView) a.findViewById(R.id.tv_course_name);
        // Wait for the fetched name before reading the other fields, which are asserted without
        // waiting.
        waitFor(() -> "英语角".contentEquals(name.getText()));
        assertEquals("10.00", ((TextView) a.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("王老师", ((TextView) a.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals("课程结束", ((TextView) a.findViewById(R.id.tv_course_state)).getText().toString());
        assertFalse(((TextView) a.findViewById(R.id.tv_start_time)).getText().toString().isEmpty());
    }

    @Test
    public void everySelectedFanIsInvited() throws Exception {
        fan(101, "李四");
        fan(102, "张三");
        List<String> invited = new ArrayList<>();
        // Replaces the NIM sendCustomNotification call with a lambda that records each
        // notification's session id, so every invitation can be checked without the cloud.
        answerNim(MsgService.class, "sendCustomNotification", args -> {
            invited.add(((CustomNotification) args[0]).getSessionId());
            return null;
        });
        Intent i = new Intent().putExtra("ope", 1).putExtra("teamid", "tm1").putExtra("intentType", 1)
                .putExtra("tmList", members("t7"));
        ManageMemberActivity a = Robolectric.buildActivity(ManageMemberActivity.class, i).setup().get();
        ListView lv = (ListView) a.findViewById(R.id.country_lvcountry);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        // Select both fan rows before sending.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        a.findViewById(R.id.tv_add_or_sub).performClick();
        // Both fans' accids, in row order, mean one notification was sent per selected fan.
        assertEquals(Arrays.asList("s101", "s102"), invited);
    }
}
