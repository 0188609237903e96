/*
 * Teacher home screen: a five-tile grid plus a row of text entries, where each click opens one
 * activity. The grid starts with an empty adapter; on every onResume a POST to the teacher-home
 * endpoint returns counts, and a new adapter built from them replaces the old one. Entries use
 * parallel arrays: ENTRIES[i] opens SCREENS[i], and grid position p opens TILES[p].
 */
package com.jalmetec.lionKingteacher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.AddGroupApplyActivity;
import com.jalmetec.lionKingteacher.activity.AskListActivity;
import com.jalmetec.lionKingteacher.activity.BlogGroupActivity;
import com.jalmetec.lionKingteacher.activity.CourseStatisticsActivity;
import com.jalmetec.lionKingteacher.activity.ExploreActivity;
import com.jalmetec.lionKingteacher.activity.ExploreMallActivity;
import com.jalmetec.lionKingteacher.activity.MessageActivity;
import com.jalmetec.lionKingteacher.activity.MyCourse2Activity;
import com.jalmetec.lionKingteacher.activity.MyCoursesActivity;
import com.jalmetec.lionKingteacher.activity.MyScheduleActivity;
import com.jalmetec.lionKingteacher.activity.MyblogActivity;
import com.jalmetec.lionKingteacher.activity.ResourcePoolActivity;
import com.jalmetec.lionKingteacher.activity.TeacherCommentActivity;
import com.jalmetec.lionKingteacher.activity.mine.MineMyFansActivity;
import com.jalmetec.lionKingteacher.adapter.TeacherHome_gvAdapter;
import com.jalmetec.lionKingteacher.bean.TeacherHome;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;
import com.jalmetec.lionKingteacher.utils.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 首页: 老师首页的五个入口 (预约, 课件, 播课, 粉丝, 评价) 和其他功能入口
 */
public class MainHomeFragment extends Fragment implements AdapterView.OnItemClickListener {
    /** 宫格的五个入口, 顺序同 TeacherHome_gvAdapter */
    private static final Class<?>[] TILES = {MyCourse2Activity.class, MyCoursesActivity.class,
            MyblogActivity.class, MineMyFansActivity.class, TeacherCommentActivity.class};
    /**
     * Paired by index with SCREENS; both hold eight items, so anything added to one needs the same
     * position in the other.
     */
    private static final int[] ENTRIES = {R.id.tv_home_schedule, R.id.tv_home_statistics, R.id.tv_home_ask,
            R.id.tv_home_blog, R.id.tv_home_explore, R.id.tv_home_mall, R.id.tv_home_message, R.id.tv_home_apply};
    private static final Class<?>[] SCREENS = {MyScheduleActivity.class, CourseStatisticsActivity.class,
            AskListActivity.class, BlogGroupActivity.class, ExploreActivity.class, ExploreMallActivity.class,
            MessageActivity.class, AddGroupApplyActivity.class};
    private GridView gvTeacherHome;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_home, container, false);
        gvTeacherHome = (GridView) view.findViewById(R.id.gv_teacher_home);
        // An adapter without data is set first so the grid exists before the request returns;
        // onSuccess swaps in one built from the response.
        gvTeacherHome.setAdapter(new TeacherHome_gvAdapter(null, getActivity()));
        gvTeacherHome.setOnItemClickListener(this);
        for (int i = 0; i < ENTRIES.length; i++) {
            // Copied to a final local because the anonymous listener can only capture final
            // values, and i keeps changing.
            final Class<?> screen = SCREENS[i];
            view.findViewById(ENTRIES[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), screen));
                }
            });
        }
        // Kept out of the arrays because this entry also passes from=main to the resource pool.
        view.findViewById(R.id.tv_home_resource_pool).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ResourcePoolActivity.class).putExtra("from", "main"));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The counts refresh each time the fragment resumes, not only when the view is created.
        getTeacherHome();
    }

    /**
     * 老师首页的统计数字
     */
    private void getTeacherHome() {
        RequestParams params = new RequestParams();
        // The teacher id comes from the USERIND preference; with no stored value it is sent as the
        // text -1.
        params.addBodyParameter("teacherId", SharedPreferenceUtil.getInt(getActivity(), "USERIND", -1) + "");
        new HttpUtils().send(HttpRequest.HttpMethod.POST, Global.TEACHER_HOME, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                TeacherHome home = new Gson().fromJson(responseInfo.result, TeacherHome.class);
                // The response can arrive after the fragment has left its activity; in that case
                // getActivity is null and the grid is not touched.
                if (getActivity() != null) {
                    gvTeacherHome.setAdapter(new TeacherHome_gvAdapter(home, getActivity()));
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (getActivity() != null) {
                    // getString needs an attached fragment, which the check above ensures.
                    ToastUtils.toastShow(getString(R.string.tip_network_error));
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes TILES directly, so the grid adapter must show at most these five
        // screens, in this order.
        startActivity(new Intent(getActivity(), TILES[position]));
    }
}
