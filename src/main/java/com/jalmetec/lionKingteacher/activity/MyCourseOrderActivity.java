/*
 * Shows a seven-day course-order screen whose views are filled from resource ids through the
 * annotated fields. Its only behaviour is the click handler set in initView, which moves on to
 * SetTimeTable2Activity. initContentView supplies the layout, and initListener and initData do
 * nothing here.
 */
package com.jalmetec.lionKingteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jalmetec.lionKingteacher.R;

/**
 * 我的课表订单界面
 */
public class MyCourseOrderActivity extends BaseActivity {
    /**
     * Each annotated field stays non-private, because the binder in the same package assigns it
     * directly by name.
     */
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_show_teacher_course)
    ImageView ivShowTeacherCourse;
    @Bind(R.id.tv_first_day)
    TextView tvFirstDay;
    @Bind(R.id.gv_first_day)
    GridView gvFirstDay;
    @Bind(R.id.ll_first_day)
    LinearLayout llFirstDay;
    @Bind(R.id.tv_second_day)
    TextView tvSecondDay;
    @Bind(R.id.gv_second_day)
    GridView gvSecondDay;
    @Bind(R.id.ll_second_day)
    LinearLayout llSecondDay;
    @Bind(R.id.tv_third_day)
    TextView tvThirdDay;
    @Bind(R.id.gv_third_day)
    GridView gvThirdDay;
    @Bind(R.id.ll_third_day)
    LinearLayout llThirdDay;
    @Bind(R.id.tv_forth_day)
    TextView tvForthDay;
    @Bind(R.id.gv_forth_day)
    GridView gvForthDay;
    @Bind(R.id.ll_forth_day)
    LinearLayout llForthDay;
    @Bind(R.id.tv_fifth_day)
    TextView tvFifthDay;
    @Bind(R.id.gv_fifth_day)
    GridView gvFifthDay;
    @Bind(R.id.ll_fifth_day)
    LinearLayout llFifthDay;
    @Bind(R.id.tv_sixth_day)
    TextView tvSixthDay;
    @Bind(R.id.gv_sixth_day)
    GridView gvSixthDay;
    @Bind(R.id.ll_sixth_day)
    LinearLayout llSixthDay;
    @Bind(R.id.tv_seventh_day)
    TextView tvSeventhDay;
    @Bind(R.id.gv_seventh_day)
    GridView gvSeventhDay;
    @Bind(R.id.ll_seventh_day)
    LinearLayout llSeventhDay;

    /**
     * Adds nothing to the base class version; all setup happens in the overridden init methods.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initContentView() {
        // This layout must contain all twenty-three ids the fields are bound to, or the required
        // lookups in the binder throw.
        return R.layout.activity_my_course_order;
    }

    @Override
    protected void initView() {
        // The button opens SetTimeTable2Activity and then finishes this screen, so back from the
        // timetable editor does not return here.
        ivShowTeacherCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyCourseOrderActivity.this, SetTimeTable2Activity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Holds no listeners; the single click handler on this screen is registered in initView
     * instead.
     */
    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
