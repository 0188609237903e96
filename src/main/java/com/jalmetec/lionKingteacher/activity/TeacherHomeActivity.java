/*
 * Shows one teacher's profile header with a follow button, above a two-page pager of teacher
 * details and blog posts. Every server call comes back through the single handleHttpResult, which
 * tells them apart by request code. HOME and CONCERN replies both carry the full home data and
 * redraw the header, while a NOT_CONCERN reply only triggers a fresh HOME load. The loaded
 * teacherinfo is shared state: it sets the follow button text and decides whether a tap on that
 * button follows or unfollows.
 */
package com.jalmetec.lionKingteacher.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.jalmetec.lionKingteacher.Http.HttpCallBack;
import com.jalmetec.lionKingteacher.Http.HttpRequest;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.bean.TeacherHomeBean;
import com.jalmetec.lionKingteacher.circleimageview.AutoHeightViewPager;
import com.jalmetec.lionKingteacher.circleimageview.CircleImageView;
import com.jalmetec.lionKingteacher.fragment.CTeacherBlogFragment;
import com.jalmetec.lionKingteacher.fragment.CTeacherInfoFragment;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.utils.DateUtils;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;
import com.jalmetec.lionKingteacher.utils.ToastUtils;
import com.squareup.picasso.Picasso;

/**
 * 老师主页: 头像, 名字, 粉丝数, 关注/取消关注; 下面两页是老师资料 (CTeacherInfoFragment) 和播客 (CTeacherBlogFragment)
 * 启动时传入 "teacherId" (int 或 String)
 */
public class TeacherHomeActivity extends BaseActivity implements View.OnClickListener, HttpCallBack {
    /**
     * Request codes passed to HttpRequest.Post, which come back as requestcode in
     * handleHttpResult.
     */
    private static final int HOME = 0;
    private static final int CONCERN = 1;
    private static final int NOT_CONCERN = 2;

    private ImageView back;
    private CircleImageView head;
    private TextView name;
    private TextView fans;
    private TextView concern;
    private TextView comment;
    private TextView tabInfo;
    private TextView tabBlog;
    private AutoHeightViewPager pager;
    private String teacherId;
    private String userid;
    /**
     * Stays null until the first successful home reply, and taps on the follow button are ignored
     * until then.
     */
    private TeacherHomeBean teacherinfo;

    @Override
    protected int initContentView() {
        return R.layout.activity_teacher_home;
    }

    @Override
    protected void initView() {
        DateUtils.setStatusBlack(this);
        // 调用方有的传 int, 有的传 String
        Object id = getIntent().getExtras() == null ? null : getIntent().getExtras().get("teacherId");
        // String.valueOf turns either form into text, so 12 becomes "12".
        teacherId = String.valueOf(id);
        // Falls back to -1 when no user id is saved.
        userid = String.valueOf(SharedPreferenceUtil.getInt(this, "USERIND", -1));
        back = (ImageView) findViewById(R.id.teacher_home_back);
        head = (CircleImageView) findViewById(R.id.teacher_home_head);
        name = (TextView) findViewById(R.id.teacher_home_name);
        fans = (TextView) findViewById(R.id.teacher_home_fans);
        concern = (TextView) findViewById(R.id.teacher_home_concern);
        comment = (TextView) findViewById(R.id.teacher_home_comment);
        tabInfo = (TextView) findViewById(R.id.teacher_home_tab_info);
        tabBlog = (TextView) findViewById(R.id.teacher_home_tab_blog);
        pager = (AutoHeightViewPager) findViewById(R.id.teacher_home_pager);
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        concern.setOnClickListener(this);
        comment.setOnClickListener(this);
        tabInfo.setOnClickListener(this);
        tabBlog.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // 两页的高度按页码 1, 2 记在 pager 里 (AutoHeightViewPager 读 current+1)
        final Fragment[] pages = {CTeacherInfoFragment.newInstance(teacherId, pager, 1),
                CTeacherBlogFragment.newInstance(teacherId, pager, 2)};
        // Both fragments are created up front, and the adapter only hands out those same
        // instances.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Recalculates the pager height for the newly selected page.
                pager.resetHeight(position);
            }
        });
        // First load, sent without a follow flag.
        getdata(null, HOME);
    }

    /**
     * 读取老师主页; concern 不为空时先关注再返回主页
     */
    private void getdata(String concern, int requestcode) {
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("teacherId", teacherId);
        rp.addBodyParameter("studentId", userid);
        // Adding concern makes the same home request also follow the teacher, so a single round
        // trip returns the updated home data.
        if (concern != null) {
            rp.addBodyParameter("concern", concern);
        }
        HttpRequest.Post(Global.TEACHER_HOME, rp, requestcode, this);
    }

    @Override
    public void handleHttpResult(int errCode, int what, Object data, int requestcode) {
        // A failure with any request code only shows a toast and leaves the current header
        // unchanged.
        if (what != HttpRequest.SUCCESS) {
            ToastUtils.toastShow(getString(R.string.Y_no_sever));
            return;
        }
        // The unfollow reply is not parsed; the page is reloaded instead, to pick up the new
        // status and fan count.
        if (requestcode == NOT_CONCERN) {
            getdata(null, HOME);
            return;
        }
        teacherinfo = new Gson().fromJson(data.toString(), TeacherHomeBean.class);
        name.setText(teacherinfo.getTeachername());
        // Shows the fan count followed by a localized suffix.
        fans.setText(teacherinfo.getConcern() + getString(R.string.course_fans));
        // The avatar is loaded only when a path is present; otherwise the image from the layout
        // stays.
        if (teacherinfo.getTeacherimgpath() != null && !teacherinfo.getTeacherimgpath().equals("")) {
            Picasso.with(this).load(teacherinfo.getTeacherimgpath()).fit().placeholder(R.drawable.video_bg).into(head);
        }
        // 用户: CONCERN 已关注, FOCUS 未关注; 老师自己 (TA) 不显示关注和评价按钮
        if ("TA".equals(teacherinfo.getUserstatus())) {
            concern.setVisibility(View.GONE);
            comment.setVisibility(View.GONE);
        } else {
            concern.setVisibility(View.VISIBLE);
            comment.setVisibility(View.VISIBLE);
            concern.setText("CONCERN".equals(teacherinfo.getUserstatus()) ? R.string.course_concerned : R.string.course_concern);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.teacher_home_back:
                finish();
                break;
            case R.id.teacher_home_concern:
                if (teacherinfo == null) {
                    return;
                }
                // If the user already follows the teacher, the tap sends an unfollow request; any
                // other status follows through getdata.
                if ("CONCERN".equals(teacherinfo.getUserstatus())) {
                    RequestParams rp = new RequestParams();
                    rp.addBodyParameter("teacherId", teacherId);
                    rp.addBodyParameter("studentId", userid);
                    HttpRequest.Post(Global.NOT_CONCERN_TEACHER, rp, NOT_CONCERN, this);
                } else {
                    getdata("1", CONCERN);
                }
                break;
            case R.id.teacher_home_comment:
                // The teacher's id is passed under the "userId" extra.
                startActivity(new Intent(this, PlubCommentActivity.class).putExtra("userId", teacherId));
                break;
            case R.id.teacher_home_tab_info:
                pager.setCurrentItem(0);
                break;
            case R.id.teacher_home_tab_blog:
                pager.setCurrentItem(1);
                break;
        }
    }
}
