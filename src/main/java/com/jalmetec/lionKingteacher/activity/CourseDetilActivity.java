/*
 * Shows one course's detail: it fetches the record from the server and fills the screen from the
 * reply. initView reads the course id from the launching Intent, caches view references and calls
 * getData, which opens a progress dialog and posts the id. The reply comes back through
 * handleHttpResult, which parses the JSON into detailinfo, calls setview to fill tags, images,
 * texts and flags, and then dismisses the dialog. detailinfo, dialog and mInflater are shared
 * between these steps, so setview depends on both initView and a successful parse having run
 * first.
 */
package com.jalmetec.lionKingteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.jalmetec.lionKingteacher.Http.HttpCallBack;
import com.jalmetec.lionKingteacher.Http.HttpRequest;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.activity.mine.bean.Cities;
import com.jalmetec.lionKingteacher.bean.CountryInfo;
import com.jalmetec.lionKingteacher.bean.CourseDetailBean;
import com.jalmetec.lionKingteacher.circleimageview.CircleImageView;
import com.jalmetec.lionKingteacher.utils.DateUtils;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.ToastUtils;
import com.jalmetec.lionKingteacher.view.CustomProgressDialog;
import com.jalmetec.lionKingteacher.view.viewpager.TabRadioGroup;
import com.squareup.picasso.Picasso;

/**
 * Passes itself as the HttpCallBack, so the post started in getData reports back to
 * handleHttpResult on this instance.
 */
public class CourseDetilActivity extends BaseActivity implements HttpCallBack {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_course_img)
    ImageView ivCourseImg;
    @Bind(R.id.tv_couse_title)
    TextView tvCouseTitle;
    @Bind(R.id.iv_teacher_head)
    CircleImageView ivTeacherHead;
    @Bind(R.id.iv_teacher_state)
    CircleImageView ivTeacherState;
    @Bind(R.id.iv_teacher_country_flag)
    ImageView ivTeacherCountryFlag;
    @Bind(R.id.rl_teacher_head)
    RelativeLayout rlTeacherHead;
    @Bind(R.id.tv_teacher_name)
    TextView tvTeacherName;

    TextView tvTeacherTag1;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.tv_title_tv)
    TextView tvTitleTv;
    @Bind(R.id.tv_subject_title)
    TextView tvSubjectTitle;
    @Bind(R.id.tv_subject)
    TextView tvSubject;
    @Bind(R.id.rl_subject)
    RelativeLayout rlSubject;
    @Bind(R.id.tv_course_title)
    TextView tvCourseTitle;
    @Bind(R.id.tv_course)
    TextView tvCourse;
    @Bind(R.id.rl_course)
    RelativeLayout rlCourse;
    @Bind(R.id.tv_time_title)
    TextView tvTimeTitle;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.rl_time)
    RelativeLayout rlTime;
    @Bind(R.id.tv_price_title)
    TextView tvPriceTitle;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_introduce_title)
    TextView tvIntroduceTitle;
    @Bind(R.id.et_introduce)
    TextView etIntroduce;
    @Bind(R.id.tv_image)
    TextView tvImage;
    @Bind(R.id.ll_gallery)
    LinearLayout llGallery;
    @Bind(R.id.tv_img_count)
    TextView tvImgCount;

    /**
     * These are looked up again by the same ids as several bound fields, for example
     * tv_teacher_name for both name and tvTeacherName, so they refer to the same widgets.
     */
    private TextView name;
    private CircleImageView img;
    private TextView title;

    private TextView subject;
    private TextView kecheng;
    private TextView jianjie;
    private LayoutInflater mInflater;

    /**
     * Receives one tab per comma-separated name in the detail record.
     */
    private TabRadioGroup biaoqian;
    /**
     * Holds -1 when the launching Intent has no "coursewareID" extra, and that value is still
     * sent.
     */
    private int coursewareID;
    private CourseDetailBean detailinfo;
    private CustomProgressDialog dialog;
    private int mImgIds[];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_course_detil;
    }

    @Override
    protected void initView() {
        DateUtils.setStatusBlack(CourseDetilActivity.this);
        // The id must be read here, before getData builds the request from it.
        coursewareID = getIntent().getIntExtra("coursewareID", -1);
        mInflater = LayoutInflater.from(this);
        name = (TextView) findViewById(R.id.tv_teacher_name);
        img = (CircleImageView) findViewById(R.id.iv_teacher_head);
        title = (TextView) findViewById(R.id.tv_title_tv);
        subject = (TextView) findViewById(R.id.tv_subject);
        kecheng = (TextView) findViewById(R.id.tv_course);
        jianjie = (TextView) findViewById(R.id.et_introduce);
        biaoqian = (TabRadioGroup) findViewById(R.id.kejian_detail_radiogroup);
        getData();
    }

    @Override
    protected void initListener() {

    }

    private void getData() {
        // The dialog is kept in a field so that handleHttpResult can dismiss it on either outcome.
        dialog = new CustomProgressDialog(CourseDetilActivity.this, getString(R.string.Y_shao_hou));
        dialog.show();
        RequestParams rp = new RequestParams();
        // The int is sent as a text body parameter, for example 42 becomes "42".
        rp.addBodyParameter("coursewareID", coursewareID + "");

        // Request code 0 marks this post; the result arrives asynchronously in handleHttpResult.
        HttpRequest.Post(Global.KEJIAN_INFO_DETAIL_URL, rp, 0, this);
    }

    @Override
    protected void initData() {
        // Back arrow simply finishes the activity.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void handleHttpResult(int errCode, int what, Object data, int requestcode) {
        // Only the SUCCESS code leads to parsing; any other value shows a server error toast and
        // leaves the screen unfilled.
        if (what == HttpRequest.SUCCESS) {
            Gson gson = new Gson();
            L.i("TAG", "data:" + data.toString());
            detailinfo = gson.fromJson(data.toString(), CourseDetailBean.class);
            L.i("TAG", "detailinfo:" + detailinfo.toString());
            setview();
        } else {
            ToastUtils.toastShow(getResources().getString(R.string.Y_no_sever));
        }
        // Runs after both branches, so the progress dialog closes whether or not the request
        // succeeded.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Fills the screen from detailinfo, so it must run only after a successful parse.
     */
    private void setview() {
        detailinfo.getName();
        if (detailinfo.getName() != null && !detailinfo.getName().equals("")) {
            // A name such as "Math,Art" gives two tabs, with ids "0" and "1" at positions 0 and 1.
            String[] labname = detailinfo.getName().split(",");
            for (int i = 0; i < labname.length; i++) {
                biaoqian.insert(i + "", i, labname[i], i, CourseDetilActivity.this);
            }
        }
        // The record's image path goes into the round avatar, with video_bg shown until it loads.
        Picasso.with(CourseDetilActivity.this).load(detailinfo.getImgpath()).
                fit().placeholder(R.drawable.video_bg).into(img);

        this.name.setText(detailinfo.getNickname());
        title.setText(detailinfo.getRes_title());

        // For "a.jpg,b.jpg" this gives two entries. Under String.split rules an empty string gives
        // one empty entry, and trailing empty entries are dropped.
        final String s[] = (detailinfo.getPicture_url()).split(",");
        L.i("TAG", "s[]" + s.toString());
        if (s.length > 0) {
            for (int i = 0; i < s.length; i++) {
                final int k = i;
                // The item is inflated against llGallery for its layout params but not attached,
                // because addView below attaches it.
                View view = mInflater.inflate(R.layout.item_course_imgs, llGallery, false);
                ImageView ivCourseImg = (ImageView) view.findViewById(R.id.iv_course_img);
                L.i("TAG", "第" + i + "个imgurl:" + s[i]);
                // k freezes this loop index for the listener, so each picture opens the album at
                // its own position.
                ivCourseImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        L.i("TAG", "k:" + k);
                        Intent intent = new Intent();
                        intent.setClass(CourseDetilActivity.this, YExplorePhotoAlbumActivity.class);
                        // The album gets the entry count, the tapped index and the whole
                        // comma-separated URL string, not the split array.
                        intent.putExtra("num", s.length);
                        intent.putExtra("position", k);
                        intent.putExtra("imgs", detailinfo.getPicture_url());
                        startActivity(intent);
                    }
                });
                // An empty entry still adds an item to the gallery but starts no image load.
                if (s[i] != null && !s[i].equals("")) {
                    Picasso.with(CourseDetilActivity.this).load(s[i]).
                            fit().placeholder(R.drawable.video_bg).into(ivCourseImg);
                }
                llGallery.addView(view);

            }

        }
        if (s.length > 3) {

            L.i("TAG", s.length + "");
        }
        String gj = detailinfo.getNationality();
        // "CN" hides the flag; any other code is searched for in the table.
        if (gj.equals("CN")) {
            ivTeacherCountryFlag.setVisibility(View.GONE);
        } else {
            // domainNames and countryFlags are parallel arrays, so a match at index i picks the
            // flag at index i. With no match, the flag keeps its layout image.
            for (int i = 0; i < CountryInfo.domainNames.length; i++) {
                if (CountryInfo.domainNames[i].equals(gj)) {
                    ivTeacherCountryFlag.setImageResource(CountryInfo.countryFlags[i]);
                }
            }
        }

        tvSubject.setText(detailinfo.getCname());
        jianjie.setText(detailinfo.getRes_description());
        if (detailinfo.getSuname() != null && !detailinfo.getSuname().equals("")) {
            // The subject name is used as a key into mapSubjectsOnLine, whose value is the
            // resource shown in the status badge.
            ivTeacherState.setImageResource(Cities.mapSubjectsOnLine.get(detailinfo.getSuname()));
        }

    }

}
