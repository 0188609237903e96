package com.jalmetec.lionKingteacher.podcast;

import static com.jalmetec.lionKingteacher.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.CreateCourseWareActivity;
import com.jalmetec.lionKingteacher.activity.OnlineApplyActivity;
import com.jalmetec.lionKingteacher.activity.VideoRecordActivity;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.bean.LoginUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Map;

import server.StubServer;

/** Applying to be an online famous teacher: slides, a recorded intro video (uploaded), then the application. */
@RunWith(RobolectricTestRunner.class)
public class OnlineApplyTest extends PodcastTestBase {

    @Test
    public void applicationNeedsEverythingThenUploadsTheVideoAndIsSent() throws Exception {
        LionKingApplication.setLoginUserInfo(new Gson().fromJson(
                "{\"accid\":\"t7\",\"user\":{\"id\":" + TEACHER + "}}", LoginUserInfo.class));
        OnlineApplyActivity a = Robolectric.buildActivity(OnlineApplyActivity.class).setup().get();
        a.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_title)).setText("口语名师");
        a.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入介绍", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_introduce)).setText("十年教龄");
        a.findViewById(R.id.tv_sure).performClick();
        assertEquals("请创建您的幻灯片", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.rl_courseware).performClick();
        Intent slides = shadowOf(a).getNextStartedActivity();
        assertEquals(CreateCourseWareActivity.class.getName(), slides.getComponent().getClassName());
        shadowOf(a).receiveResult(slides, Activity.RESULT_OK, new Intent().putExtra("pathUrl", "slides-1"));
        a.findViewById(R.id.tv_sure).performClick();
        assertEquals("请录制简介视频", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.rl_video).performClick();
        Intent record = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoRecordActivity.class.getName(), record.getComponent().getClassName());
        VideoRecordActivity camera = Robolectric.buildActivity(VideoRecordActivity.class, record).setup().get();
        camera.findViewById(R.id.tv_video_record).performClick();
        camera.findViewById(R.id.tv_video_record).performClick();
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        Intent video = shadowOf(camera).getResultIntent();
        byte[] movie = "mp4 movie".getBytes("UTF-8");
        try (FileOutputStream out = new FileOutputStream(video.getStringExtra("data"))) {
            out.write(movie);
        }
        shadowOf(a).receiveResult(record, Activity.RESULT_OK, video);

        String path = "/lionking/app/cms/apply/applyfamousteacher";
        StubServer.Endpoint applied = server.on(path, req -> StubServer.map("success", false));
        try {
            a.findViewById(R.id.tv_sure).performClick();
            waitFor(() -> "服务器错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            assertFalse(a.isFinishing());
        } finally {
            server.on(path, applied);
        }
        a.findViewById(R.id.tv_sure).performClick();
        waitFor(a::isFinishing);
        assertEquals("名师申请已提交", ShadowToast.getTextOfLatestToast());
        Map<String, Object> apply = server.first("famous_applies", "userId", TEACHER);
        assertEquals("口语名师", apply.get("title"));
        assertEquals("十年教龄", apply.get("discribe"));
        assertTrue(Arrays.equals(movie, (byte[]) server.first("media", "key", apply.get("videoUrl")).get("data")));
    }

    @Test
    public void refusedUploadTokenClosesTheWaitDialog() {
        String path = "/lionking/app/qiniucloud/getToken";
        StubServer.Endpoint token = server.on(path, req -> StubServer.map("success", false));
        try {
            OnlineApplyActivity a = Robolectric.buildActivity(OnlineApplyActivity.class).setup().get();
            ((EditText) a.findViewById(R.id.et_title)).setText("口语名师");
            ((EditText) a.findViewById(R.id.et_introduce)).setText("十年教龄");
            a.findViewById(R.id.rl_courseware).performClick();
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("pathUrl", "slides-1"));
            a.findViewById(R.id.rl_video).performClick();
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", "intro.mp4"));
            a.findViewById(R.id.tv_sure).performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            waitFor(() -> "服务器错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.on(path, token);
        }
    }
}
