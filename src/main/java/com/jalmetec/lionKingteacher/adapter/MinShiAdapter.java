/*
 * Renders MinShiBean.CourseInfo course entries as list rows with a cover, teacher avatar, student
 * count, price, title, description and a status area. Taps on the play area and the info area open
 * other activities. Status comes from getTimeDifference, which returns the signed whole minutes
 * elapsed since a "yyyy-MM-dd HH:mm:ss" time. For checkstatus "1", getView picks live, not started
 * or ended, and jedgePlayStatus fills the status views. For "2" and "3", setStatusWord shows a
 * review message instead.
 */
package com.jalmetec.lionKingteacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.ManageMemberActivity;
import com.jalmetec.lionKingteacher.activity.MinShiJTInofActivity;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.bean.MinShiBean;
import com.jalmetec.lionKingteacher.live.MediaPreviewActivity;
import com.jalmetec.lionKingteacher.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MinShiAdapter extends BaseAdapter {

    private Context context;
    private List<MinShiBean.CourseInfo> infos;
    /**
     * Two option sets: covers are cached in memory and on disk, while avatars are cached on disk
     * only. Both decode as RGB_565, two bytes per pixel, to save memory.
     */
    private DisplayImageOptions options, headOption;

    public MinShiAdapter(Context context, List<MinShiBean.CourseInfo> infos) {
        this.context = context;
        this.infos = infos;
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(R.drawable.djt_default).
                        bitmapConfig(Bitmap.Config.RGB_565).
                        build();

        headOption = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.replace_head_icon)
                .cacheOnDisk(true).cacheInMemory(false).bitmapConfig(Bitmap.Config.RGB_565).build();    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;

        if (view == null) {
            holder = new Holder();
            view = LayoutInflater.from(context).inflate(R.layout.item_da_jiang_tang_list, null);
            holder.coursePhoto = (ImageView) view.findViewById(R.id.iv_course_photo);
            holder.remainingTime = (TextView) view.findViewById(R.id.tv_remaining_time);
            holder.peopleNum = (TextView) view.findViewById(R.id.tv_people_num);
            holder.coursePrice = (TextView) view.findViewById(R.id.tv_course_price);
            holder.nickName = (TextView) view.findViewById(R.id.tv_nice_name);
            holder.courseName = (TextView) view.findViewById(R.id.tv_course_title);
            holder.courseIntroduce = (TextView) view.findViewById(R.id.course_introduce);
            holder.statusIcon = (ImageView) view.findViewById(R.id.iv_status_icon);
            holder.headPhoto = (CircleImageView) view.findViewById(R.id.iv_user_photo);
            holder.datePanel = (LinearLayout) view.findViewById(R.id.ll_date);
            holder.month = (TextView) view.findViewById(R.id.tv_month);
            holder.day = (TextView) view.findViewById(R.id.tv_day);
            holder.time = (TextView) view.findViewById(R.id.tv_time);
            holder.zhiboZhong = (TextView) view.findViewById(R.id.tv_course_status);
            holder.openPlay = (RelativeLayout) view.findViewById(R.id.rl_open_play);
            holder.msjtInfo = (LinearLayout) view.findViewById(R.id.ll_djt_info);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        final MinShiBean.CourseInfo info = infos.get(i);

        // Positive once the end time has passed. With the end 30 minutes ahead, this is -30.
        final int endTime = getTimeDifference(info.getBroadcast_endtime());

        // Negative before the broadcast starts, 0 or positive once it has begun.
        final int beginTime = getTimeDifference(info.getBroadcast_begintime());

        ImageLoader.getInstance().displayImage(info.getCourseimgurl(), holder.coursePhoto, options);

        // The numbers are joined with "" so setText receives a string, not an int that TextView
        // would treat as a resource id.
        holder.peopleNum.setText(info.getCountStudent() + "");

        holder.coursePrice.setText(info.getHistory_price() + "");

        holder.nickName.setText(info.getNickname());

        holder.courseName.setText(info.getCourse_name());

        holder.courseIntroduce.setText(info.getCourse_description());

        ImageLoader.getInstance().displayImage(info.getUserimgpath(), holder.headPhoto, headOption);

        // A tap works out the begin and end offsets again from the current time.
        holder.openPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String checkStatus = info.getCheckstatus();

                // Courses under review ("3") or rejected ("2") only show a toast. No activity is
                // opened for them.
                if (checkStatus.equals("2")) {
                    Toast.makeText(context, context.getString(R.string.text_shen_he_wtg), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (checkStatus.equals("3")) {
                    Toast.makeText(context, context.getString(R.string.text_shen_he_zhong), Toast.LENGTH_SHORT).show();
                    return;
                }

                int currentEnd = getTimeDifference(info.getBroadcast_endtime());
                int currentBegin = getTimeDifference(info.getBroadcast_begintime());
                // The end check comes first, so a finished course always toasts. Otherwise, a
                // begin time fewer than 10 minutes away, or already past, opens the live preview.
                // For example, starting in 5 minutes gives -5, which is above -10. Starting in 15
                // minutes gives -15, which opens ManageMemberActivity instead.
                if (currentEnd >= 0) {
                    Toast.makeText(context, context.getString(R.string.text_course_end), Toast.LENGTH_SHORT).show();
                } else if (currentBegin > -10) {
                    Intent intent = new Intent(context, MediaPreviewActivity.class);
                    intent.putExtra("groupId", info.getChatroom_id());
                    intent.putExtra("push_url", info.getVideo_url());
                    intent.putExtra("videoResolution", "SD");
                    intent.putExtra("filter", false);
                    intent.putExtra("pull_url", info.getPull_url());
                    intent.putExtra("teacher_nickname", info.getNickname());
                    intent.putExtra("end_time", info.getBroadcast_endtime());
                    intent.putExtra("courseId", info.getCourseid() + "");
                    // The group size counts the students plus one more member.
                    intent.putExtra("group_size",  (info.getCountStudent() + 1) + "");
                    intent.putExtra("obj",info);
                    context.startActivity(intent);
                } else {
                    // Stores the end time in the application before opening member management,
                    // which does not receive it as an extra.
                    LionKingApplication.setEndTime(info.getBroadcast_endtime());
                    Intent _intent = new Intent(context, ManageMemberActivity.class);
                    _intent.putExtra("ope", 1);
                    _intent.putExtra("teamid", info.getChatroom_id());
                    _intent.putExtra("intentType", 3);
                    _intent.putExtra("head_photo_path", info.getCourseimgurl());
                    _intent.putExtra("group_name", info.getCourse_name());
                    _intent.putExtra("group_id", info.getCourseid());
                    context.startActivity(_intent);
                }
            }
        });

        holder.msjtInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MinShiJTInofActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("groupImg", info.getCourseimgurl());
                intent.putExtra("object", info);
                context.startActivity(intent);
            }
        });

        // Any checkstatus other than "1", "2" or "3" leaves the status views as the recycled row
        // had them.
        switch (info.getCheckstatus()){
            case "1":
                //1-直播中  2-未开始  3-已结束
                int status = 1;
                // Default is live (1). A begin time still in the future (beginTime < 0) gives 2. A
                // passed end time gives 3. For example, begin 20 minutes ago and end in 40 gives
                // 20 and -40, so the course stays live.
                if (beginTime < 0) {
                   status = 2;
                } else if (endTime >= 0) {
                    status = 3;
                }
                jedgePlayStatus(holder, status, info);
                break;
            case "2":
                setStatusWord(holder,context.getString(R.string.text_shen_he_wtg), Color.RED);
                break;
            case "3":
                setStatusWord(holder,context.getString(R.string.text_shen_he_zhong), Color.rgb(3,189,0));
                break;

        }

        return view;
    }

    /**
     * Shows or hides the live label, the date panel, the status icon and the remaining-time text
     * for a status code: 1 live, 2 not started, 3 ended. Any other code leaves them unchanged.
     */
    private void jedgePlayStatus(Holder holder, int status, MinShiBean.CourseInfo info) {
        switch (status) {
            case 1:
                holder.zhiboZhong.setVisibility(View.VISIBLE);
                holder.zhiboZhong.setText(context.getString(R.string.text_zhi_bo_zhong));
                holder.zhiboZhong.setTextColor(Color.rgb(3,189,0));
                holder.datePanel.setVisibility(View.GONE);
                holder.statusIcon.setImageResource(R.drawable.zhi_bo_zhong);
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.remainingTime.setVisibility(View.VISIBLE);
                holder.remainingTime.setText(context.getString(R.string.text_time_left) + info.getLeftTime() + context.getString(R.string.text_minutes));
                break;
            case 2:
                holder.zhiboZhong.setVisibility(View.GONE);
                holder.datePanel.setVisibility(View.VISIBLE);
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusIcon.setImageResource(R.drawable.wei_kai_shi);
                // For a course not yet started, the remaining-time text uses getAllTime, where the
                // live case uses getLeftTime.
                holder.remainingTime.setText(context.getString(R.string.text_time_left) + info.getAllTime() + context.getString(R.string.text_minutes));

                String beginTime = info.getBroadcast_begintime();
                // Fixed offsets assume the "yyyy-MM-dd HH:mm:ss" layout: month at 5–7, day at
                // 8–10, hour at 11–13 and minute at 14–16. Shorter strings leave the date panel's
                // previous text in place.
                if (beginTime.length() >= 16) {
                    String month = beginTime.substring(5, 7);
                    String day = beginTime.substring(8, 10);
                    try {
                        // Parsing drops a leading zero, so "03" shows as "3". If parsing fails,
                        // the raw two characters are shown.
                        int month2 = Integer.parseInt(month);
                        holder.month.setText("" + month2);
                        int day2 = Integer.parseInt(day);
                        holder.day.setText("" + day2);
                    } catch (Exception e) {
                        holder.month.setText(month);
                        holder.day.setText(day);
                    }

                    holder.time.setText(beginTime.substring(11, 13) + ":" + beginTime.substring(14, 16));
                }

                holder.remainingTime.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.zhiboZhong.setVisibility(View.VISIBLE);
                holder.zhiboZhong.setText(context.getString(R.string.text_course_end));
                holder.zhiboZhong.setTextColor(Color.RED);
                holder.datePanel.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusIcon.setImageResource(R.drawable.course_complate);
                holder.remainingTime.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Shows a review message in the status label and hides the date panel and remaining time.
     */
    private void setStatusWord(Holder holder, String word, int color){
        holder.zhiboZhong.setVisibility(View.VISIBLE);
        holder.zhiboZhong.setText(word);
        holder.zhiboZhong.setTextColor(color);
        holder.datePanel.setVisibility(View.GONE);
        // The icon is chosen by comparing the word with the "under review" string resource. Any
        // other word, such as the rejected text, gets the mine_txsb icon.
        if (word.equals(context.getString(R.string.text_shen_he_zhong))){
            holder.statusIcon.setImageResource(R.drawable.mine_shz);
        }else {
            holder.statusIcon.setImageResource(R.drawable.mine_txsb);
        }
        holder.remainingTime.setVisibility(View.GONE);
    }

    /**
     * Returns how many whole minutes the current time is past the given time, negative if that
     * time is still ahead. If parsing fails, it returns 0. An unparseable end time therefore
     * counts as ended (0 >= 0), and an unparseable begin time counts as started.
     */
    private int getTimeDifference(String time) {
        // Built on each call with the default locale and time zone, so the input is read as
        // device-local time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int minuteValue = 0;
        try {
            Date d2 = sdf.parse(time);
            Calendar cal = Calendar.getInstance();
            Date curDate = cal.getTime();

            long diff = curDate.getTime() - d2.getTime();//这样得到的差值是毫秒级别

            // Integer division truncates toward zero: 90 seconds gives 1, and -90 seconds gives
            // -1. A begin time 9.5 minutes ahead thus yields -9.
            minuteValue =  (int) (diff / 1000 / 60);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return minuteValue;
    }

    /**
     * Row view cache kept in the row's tag.
     */
    private class Holder {
        ImageView coursePhoto;
        TextView courseStatus;
        TextView remainingTime;
        TextView peopleNum;
        TextView courseName;
        TextView coursePrice;
        TextView nickName;
        TextView courseIntroduce;
        ImageView statusIcon;
        CircleImageView headPhoto;
        LinearLayout datePanel;
        TextView month, day, time;
        TextView zhiboZhong;
        RelativeLayout openPlay;
        LinearLayout msjtInfo;
    }

}
