/*
 * Drives, under Robolectric and against the stub server, the forms that create lecture halls
 * (task_type 1) and famous-teacher lectures (task_type 2), the interest-group form, the subject
 * picker and the fans picker. Each test starts with a logged-in teacher. The form tests press
 * submit again and again to step through each validation toast in order. They then answer the
 * system album and crop intents with a JPEG they write themselves, so that the cover upload and
 * the IM team request can run. The team request is answered either through the activity's stored
 * callback or through answerNim. Some tests then follow the new lecture onto MainActivity, the
 * live preview or the detail screen.
 */
package com.jalmetec.lionKingteacher.podcast;

import static com.jalmetec.lionKingteacher.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.jalmetec.lionKingteacher.MainActivity;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.CreateDaJiangTangActivity;
import com.jalmetec.lionKingteacher.activity.CreateInterestGroupActivity;
import com.jalmetec.lionKingteacher.activity.MinShiJTInofActivity;
import com.jalmetec.lionKingteacher.activity.MyFansActivity;
import com.jalmetec.lionKingteacher.activity.YSubjectActivity;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.bean.InterestFansInfo;
import com.jalmetec.lionKingteacher.bean.LoginUserInfo;
import com.jalmetec.lionKingteacher.live.MediaPreviewActivity;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import server.StubServer;

/**
 * Creating lecture halls, famous-teacher lectures and interest groups (the IM team itself needs the NIM cloud:
 * these run up to the SDK call and its callback), choosing a subject and choosing fans.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupCreateTest extends PodcastTestBase {

    /**
     * Runs before each test: it sets the logged-in user from JSON with accid t7 and user id
     * TEACHER, so the screens' requests and fan lists refer to the seeded teacher.
     */
    @Before
    public void signIn() {
        LionKingApplication.setLoginUserInfo(new Gson().fromJson(
                "{\"accid\":\"t7\",\"user\":{\"id\":" + TEACHER + "}}", LoginUserInfo.class));
    }

    private static void say(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * String.valueOf turns "no toast yet" (null) into the string "null", so the equals checks and
     * assertEquals never meet null.
     */
    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The text of the wait dialog GBaseActivity shows. */
    private static String waitText() {
        // Returns null when no dialog exists or it has no message view, so waitFor keeps polling
        // instead of throwing.
        Dialog d = ShadowDialog.getLatestDialog();
        View t = d == null ? null : d.findViewById(R.id.id_tv_loadingmsg);
        return t == null ? null : ((TextView) t).getText().toString();
    }

    /** Picks a date and time in the TimeSelector dialog. */
    private static void pickTime(int y, int m, int d, int h, int min) {
        Dialog dlg = ShadowDialog.getLatestDialog();
        ((DatePicker) dlg.findViewById(R.id.time_selector_date)).updateDate(y, m - 1, d);
        TimePicker tp = (TimePicker) dlg.findViewById(R.id.time_selector_time);
        tp.setCurrentHour(h);
        tp.setCurrentMinute(min);
        // Confirming closes the selector, and the activity then reads the chosen date and time.
        dlg.findViewById(R.id.time_selector_sure).performClick();
    }

    /** Answers the album pick and the crop that follows it with a real picture file. */
    private static void pickPhoto(Activity a) throws Exception {
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The album pick returns a content Uri; the activity is then expected to start a crop on
        // it.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop intent's EXTRA_OUTPUT names where the activity will read the cropped picture,
        // so the test writes a real 40 by 16 JPEG there.
        File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The folder may not exist in Robolectric's storage, so parents are created before the
        // file is written.
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            Bitmap.createBitmap(40, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        // Reporting success for the crop makes the activity load the file just written as the
        // cover.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    /**
     * Submits twice with a cover that does not reach the server: first its compressed copy can't be written (a file
     * takes the folder's place), then the upload is refused. Each time the user is told and the wait dialog closes.
     */
    private void coverFailsToUpload(View sure) throws Exception {
        // A plain file made under the folder name lionKionTeacher keeps the app from writing its
        // compressed copy there. The assertTrue fails if the name already existed, and the file is
        // deleted afterwards so later submits can write.
        File folder = new File(Environment.getExternalStorageDirectory(), "lionKionTeacher");
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        ShadowToast.reset();
        sure.performClick();
        waitFor(() -> "图片上传失败".equals(toast()));
        // Each failure must also close the wait dialog, not only show the toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(folder.delete());

        // server.on returns the handler it replaces; this one throws, so the upload request fails.
        StubServer.Endpoint upload = server.on("/qiniu/upload", req -> {
            throw new IllegalStateException("disk full");
        });
        try {
            ShadowToast.reset();
            sure.performClick();
            waitFor(() -> "图片上传失败".equals(toast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // The finally block puts the real upload handler back, so later submits in the same
            // test can store the cover.
            server.on("/qiniu/upload", upload);
        }
    }

    @Test
    public void lectureHallFormIsCheckedThenTheCoverIsUploadedAndTheTeamCreated() throws Exception {
        // task_type 1 opens the lecture-hall form; task_type 2, used below, opens the
        // famous-teacher form.
        CreateDaJiangTangActivity a = Robolectric.buildActivity(CreateDaJiangTangActivity.class,
                new Intent().putExtra("task_type", 1)).setup().get();
        assertEquals("创建大讲堂", ((TextView) a.findViewById(R.id.tv_activity_title)).getText().toString());
        View sure = a.findViewById(R.id.tv_sure);
        sure.performClick();
        assertEquals("请输入标题", toast());
        say(a, R.id.et_da_jiang_tang_title, "雅思口语");
        sure.performClick();
        assertEquals("请选择开始时间", toast());

        // After the reset, toast() only sees new toasts, so the next check proves that choosing an
        // end before a start shows the start-time toast again.
        ShadowToast.reset();
        a.findViewById(R.id.rl_end_date).performClick();
        pickTime(2019, 6, 1, 8, 0);
        assertEquals("请选择开始时间", toast());
        a.findViewById(R.id.rl_start_date).performClick();
        pickTime(2019, 6, 1, 9, 30);
        assertEquals("2019-06-01 09:30", ((TextView) a.findViewById(R.id.tv_start_date)).getText().toString());
        sure.performClick();
        assertEquals("请选择结束时间", toast());
        a.findViewById(R.id.rl_end_date).performClick();
        pickTime(2019, 6, 1, 9, 30);
        // An end equal to the start is rejected; it must be strictly later.
        assertEquals("结束时间必须晚于开始时间", toast());
        a.findViewById(R.id.rl_end_date).performClick();
        pickTime(2019, 6, 1, 11, 0);
        assertEquals("2019-06-01 11:00", ((TextView) a.findViewById(R.id.tv_end_date)).getText().toString());
        // a start moved past the shown end clears the end, which is then chosen again
        a.findViewById(R.id.rl_start_date).performClick();
        // A start of 12:00 moves past the shown end of 11:00, so the end field is emptied.
        pickTime(2019, 6, 1, 12, 0);
        assertEquals("", ((TextView) a.findViewById(R.id.tv_end_date)).getText().toString());
        sure.performClick();
        assertEquals("请选择结束时间", toast());
        a.findViewById(R.id.rl_end_date).performClick();
        pickTime(2019, 6, 1, 13, 0);

        sure.performClick();
        assertEquals("请输入价格", toast());
        say(a, R.id.et_money, "12.345");
        // The price field keeps at most two decimals: 12.345 becomes 12.34.
        assertEquals("12.34", ((EditText) a.findViewById(R.id.et_money)).getText().toString());
        sure.performClick();
        assertEquals("请输入介绍", toast());
        say(a, R.id.et_group_introduce, "每周一次");
        sure.performClick();
        assertEquals("请选择图片", toast());

        a.findViewById(R.id.iv_add_head_photo).performClick();
        pickPhoto(a);
        // Both failed attempts leave the media table empty, so the single row awaited below comes
        // from this last submit.
        coverFailsToUpload(sure);
        sure.performClick();
        // the cover reaches the server through qiniu, then the IM team is asked for
        waitFor(() -> server.table("media").size() == 1);
        // with the cover stored, the wait dialog turns to creating the IM team (that call needs the NIM cloud)
        waitFor(() -> "正在创建…".equals(waitText()));

        // For task_type 2 the test only checks the screen title.
        CreateDaJiangTangActivity famous = Robolectric.buildActivity(CreateDaJiangTangActivity.class,
                new Intent().putExtra("task_type", 2)).setup().get();
        assertEquals("创建名师讲堂", ((TextView) famous.findViewById(R.id.tv_activity_title)).getText().toString());
    }

    /** Creates a famous-teacher lecture with the form; the IM team (NIM cloud) is answered here. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> createLecture() throws Exception {
        // Fills every field of the famous-teacher form with valid values so that one submit passes
        // all the checks.
        CreateDaJiangTangActivity a = Robolectric.buildActivity(CreateDaJiangTangActivity.class,
                new Intent().putExtra("task_type", 2)).setup().get();
        say(a, R.id.et_da_jiang_tang_title, "雅思口语");
        a.findViewById(R.id.rl_start_date).performClick();
        pickTime(2019, 6, 1, 9, 30);
        a.findViewById(R.id.rl_end_date).performClick();
        pickTime(2019, 6, 1, 11, 0);
        say(a, R.id.et_money, "10");
        say(a, R.id.et_group_introduce, "每周一次");
        a.findViewById(R.id.iv_add_head_photo).performClick();
        pickPhoto(a);
        a.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> "正在创建…".equals(waitText()));
        ((RequestCallback<Team>) field(a, "createTeamCallback")).onSuccess((Team) Proxy.newProxyInstance(
                Team.class.getClassLoader(), new Class<?>[]{Team.class}, (p, m, args) -> "team9"));
        // The Team proxy passed to the stored callback answers every method with team9. On success
        // the activity finishes, and the first famous_courses row is returned.
        waitFor(a::isFinishing);
        // approvedLectureStartsPushingToItsStream edits this map and then expects the main screen
        // to show the changes.
        return server.table("famous_courses").get(0);
    }

    /** The lecture's row on the main screen's famous-teacher tab. */
    private static View famousRow(MainActivity main) {
        ((RadioButton) main.findViewById(R.id.rb_main_classmate)).setChecked(true);
        // Checking the rb_main_classmate radio brings up the tab that holds this list, and exactly
        // one lecture row is expected.
        ListView list = (ListView) main.findViewById(R.id.lv_tx_ming_shi_jiang_tang);
        waitFor(() -> rows(list) == 1);
        return row(list, 0);
    }

    @Test
    public void newFamousLectureShowsInReview() throws Exception {
        createLecture();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A lecture that has just been created shows the in-review status.
        assertEquals("审核中", text(famousRow(main), R.id.tv_course_status));
    }

    @Test
    public void approvedLectureStartsPushingToItsStream() throws Exception {
        Map<String, Object> lecture = createLecture();
        // approved, and moved to now so that it is live
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Status 1 marks the lecture as approved; it begins now and ends an hour later (3600000
        // ms), so it counts as live.
        lecture.putAll(StubServer.map("status", 1, "beginTime", f.format(new Date()),
                "endTime", f.format(new Date(System.currentTimeMillis() + 3600000))));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        famousRow(main).findViewById(R.id.rl_open_play).performClick();
        Intent live = shadowOf(main).getNextStartedActivity();
        // The live screen receives the row's videoUrl as push_url, which points at a local RTMP
        // address.
        assertEquals(lecture.get("videoUrl"), live.getStringExtra("push_url"));
        assertTrue(live.getStringExtra("push_url").startsWith("rtmp://127.0.0.1:"));
        ActivityController<MediaPreviewActivity> a = Robolectric.buildActivity(MediaPreviewActivity.class, live).setup();
        // Runs five seconds of main-looper time so the preview's delayed tip toast appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(a.get().getString(R.string.tip_class_in_progress), toast());
        a.pause().stop().destroy(); // its countdown would go on into later tests
    }

    @Test
    public void interestGroupTakesSubjectFansAndPhotoThenCreatesTheTeam() throws Exception {
        CreateInterestGroupActivity a = Robolectric.buildActivity(CreateInterestGroupActivity.class).setup().get();
        View sure = a.findViewById(R.id.tv_create_group_sure);
        sure.performClick();
        assertEquals("请输入群名称", toast());
        say(a, R.id.et_group_name, "英语角");
        sure.performClick();
        assertEquals("请选择群课程类型", toast());

        a.findViewById(R.id.tv_select_group_type).performClick();
        Intent subject = shadowOf(a).getNextStartedActivity();
        assertEquals(YSubjectActivity.class.getName(), subject.getComponent().getClassName());
        // The subject picker's result carries the subject name and its id, 3 here.
        shadowOf(a).receiveResult(subject, Activity.RESULT_OK, new Intent().putExtra("subject", "口语").putExtra("id", 3));
        assertEquals("口语", ((TextView) a.findViewById(R.id.tv_select_group_type)).getText().toString());
        sure.performClick();
        assertEquals("请输入群介绍", toast());
        say(a, R.id.et_group_summary, "一起练口语");
        sure.performClick();
        assertEquals("请选择图片", toast());

        a.findViewById(R.id.iv_group_photo).performClick();
        pickPhoto(a);
        a.findViewById(R.id.rl_get_all_fans).performClick();
        Intent fans = shadowOf(a).getNextStartedActivity();
        assertEquals(MyFansActivity.class.getName(), fans.getComponent().getClassName());
        ArrayList<InterestFansInfo.Fans> chosen = new ArrayList<>();
        chosen.add(new Gson().fromJson("{\"accid\":\"s8\",\"nickname\":\"小明\"}", InterestFansInfo.Fans.class));
        // Result code 1 is what MyFansActivity returns on confirm, as
        // fansAreListedByPageAndTheChoiceIsReturned checks; it is not RESULT_OK (-1).
        shadowOf(a).receiveResult(fans, 1, new Intent().putExtra("result", chosen));
        // The activity's private selectedFansList, read by reflection, holds the one fan chosen.
        assertEquals(1, ((List<?>) field(a, "selectedFansList")).size());

        coverFailsToUpload(sure);
        sure.performClick();
        waitFor(() -> server.table("media").size() == 1);
        waitFor(() -> "正在创建…".equals(waitText()));

        // the IM service refuses the team: the user is told and the wait dialog closes
        answerNim(TeamService.class, "createTeam", args -> (InvocationFuture<Team>) cb -> cb.onFailed(801));
        // answerNim makes TeamService.createTeam return a future that calls onFailed(801);
        // submitting again should put that code in the toast and close the dialog.
        sure.performClick();
        waitFor(() -> "建群失败错误码:801".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void subjectListReturnsTheChosenSubSubject() {
        String path = "/lionking/app/cms/teacherData/findSubjectCourse";
        // This handler answers null, so the picker gets no usable subject list.
        StubServer.Endpoint subjects = server.on(path, req -> null);
        try {
            ExpandableListView failed = (ExpandableListView) Robolectric.buildActivity(YSubjectActivity.class).setup().get()
                    .findViewById(R.id.lv_subject);
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            // After the failed load the dialog closes and no adapter is set.
            assertTrue(failed.getExpandableListAdapter() == null);
        } finally {
            // The real subject endpoint is restored before the rows are inserted.
            server.on(path, subjects);
        }
        server.insert("subjects", StubServer.map("id", 3, "subject", "英语", "name", "口语"));
        server.insert("subjects", StubServer.map("id", 4, "subject", "英语", "name", "听力"));
        server.insert("subjects", StubServer.map("id", 5, "subject", "数学", "name", "几何"));
        YSubjectActivity a = Robolectric.buildActivity(YSubjectActivity.class).setup().get();
        ExpandableListView lv = (ExpandableListView) a.findViewById(R.id.lv_subject);
        waitFor(() -> lv.getExpandableListAdapter() != null);
        // The three rows group by subject into two groups; child (0, 1) is the second name in the
        // first group.
        assertEquals(2, lv.getExpandableListAdapter().getGroupCount());
        assertEquals("听力", lv.getExpandableListAdapter().getChild(0, 1));
        lv.expandGroup(0);
        // flat position 2: the second sub-subject of the first subject
        lv.performItemClick(null, 2, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("听力", shadowOf(a).getResultIntent().getStringExtra("subject"));
        // Id 4 belongs to the row that was tapped, so the id comes from the chosen child and not
        // from its position.
        assertEquals(4, shadowOf(a).getResultIntent().getIntExtra("id", -1));
        assertTrue(a.isFinishing());
    }

    @Test
    public void fansAreListedByPageAndTheChoiceIsReturned() {
        // Creates 32 fans with ids 100 to 131 and accids s100 to s131; the first page holds 30 of
        // them.
        for (int i = 0; i < 32; i++) {
            int id = 100 + i;
            server.insert("users", StubServer.map("id", id, "nickname", "学生" + i, "imgpath", "", "accid", "s" + id, "usertype", 2));
            server.insert("fans", StubServer.map("teacherId", TEACHER, "studentId", id));
        }
        MyFansActivity a = Robolectric.buildActivity(MyFansActivity.class).setup().get();
        // Lets 600 ms of main-looper time pass so the screen's delayed first load can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ListView lv = (ListView) a.findViewById(R.id.lv_fans_list);
        waitFor(() -> rows(lv) == 30);
        // pulling up at the end of the list loads the next page
        lv.setSelection(lv.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long t = android.os.SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 600, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor(() -> rows(lv) == 32);

        // The activity's private dataList, read by reflection, holds all 32 fans after the second
        // page.
        List<InterestFansInfo.Fans> all = field(a, "dataList");
        // The first fan starts selected; tv_cancel clears every fan, tv_fan_xuan turns every fan
        // on (checked on entry 5), and tv_all_use selects every fan up to entry 31.
        assertTrue(all.get(0).isSelete());
        a.findViewById(R.id.tv_cancel).performClick();
        assertFalse(all.get(0).isSelete());
        a.findViewById(R.id.tv_fan_xuan).performClick();
        assertTrue(all.get(5).isSelete());
        a.findViewById(R.id.tv_cancel).performClick();
        a.findViewById(R.id.tv_all_use).performClick();
        assertTrue(all.get(31).isSelete());
        a.findViewById(R.id.tv_cancel).performClick();
        // After clearing, list position 2 is expected to select dataList entry 1, the fan with
        // accid s101.
        lv.performItemClick(row(lv, 1), 2, 1);
        assertTrue(all.get(1).isSelete());

        a.findViewById(R.id.tv_sure).performClick();
        // The result holds only the single selected fan.
        assertEquals(1, shadowOf(a).getResultCode());
        List<InterestFansInfo.Fans> result = (List<InterestFansInfo.Fans>) shadowOf(a).getResultIntent().getSerializableExtra("result");
        assertEquals(1, result.size());
        assertEquals("s101", result.get(0).getAccid());
    }

    @Test
    public void noFansShowsTheNote() {
        MyFansActivity a = Robolectric.buildActivity(MyFansActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // With no fans seeded, the no-data view appears once the delayed load runs.
        waitFor(() -> a.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void lectureHallForNextMonthIsListedAsNotStarted() throws Exception {
        // This Team proxy answers getId with tm9 and every other method with null.
        Team team = (Team) Proxy.newProxyInstance(Team.class.getClassLoader(), new Class<?>[]{Team.class},
                (proxy, m, args) -> "getId".equals(m.getName()) ? "tm9" : null);
        // Here createTeam succeeds at once through answerNim, so the activity finishes without the
        // stored callback being called.
        answerNim(TeamService.class, "createTeam", args -> (InvocationFuture<Team>) cb -> cb.onSuccess(team));
        CreateDaJiangTangActivity a = Robolectric.buildActivity(CreateDaJiangTangActivity.class,
                new Intent().putExtra("task_type", 1)).setup().get();
        say(a, R.id.et_da_jiang_tang_title, "雅思口语");
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        // Calendar months count from zero, so one is added to match pickTime's months, which start
        // at 1.
        int y = next.get(Calendar.YEAR), m = next.get(Calendar.MONTH) + 1, d = next.get(Calendar.DAY_OF_MONTH);
        a.findViewById(R.id.rl_start_date).performClick();
        pickTime(y, m, d, 9, 30);
        a.findViewById(R.id.rl_end_date).performClick();
        pickTime(y, m, d, 11, 0);
        say(a, R.id.et_money, "10");
        say(a, R.id.et_group_introduce, "每周一次");
        a.findViewById(R.id.iv_add_head_photo).performClick();
        pickPhoto(a);
        a.findViewById(R.id.tv_sure).performClick();
        waitFor(a::isFinishing);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_main_classmate)).setChecked(true);
        ListView halls = (ListView) main.findViewById(R.id.lv_tx_da_jian_tang);
        waitFor(() -> rows(halls) == 1);
        row(halls, 0).findViewById(R.id.ll_djt_info).performClick();
        // The detail screen is built from the intent the row's click started.
        MinShiJTInofActivity info = Robolectric.buildActivity(MinShiJTInofActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // A hall dated next month shows the not-started state.
        assertEquals("未开始", ((TextView) info.findViewById(R.id.tv_course_state)).getText().toString());
    }
}
