/*
 * Binds a list of DaJiangTangInfo entries to list rows, showing the course image, host avatar,
 * name, fee, head count and description. getView fills the shared fields, then picks the status
 * area by review status; for status 1 it hands off to jedgePlayStatus, which chooses by play
 * state, and for the others it uses setStatusWord. Both helpers write to the same Holder views.
 * Tapping the play area copies the entry's end time, id, icon and name into application-wide
 * setters and opens a team chat. Tapping the info area opens a detail screen with the whole entry
 * as an extra. The chat options come from one static SessionCustomization that is built on first
 * use and shared afterwards.
 */
package com.jalmetec.lionKingteacher.adapter;

import com.jalmetec.lionKingteacher.global.Global;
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

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.GroupDetailInfoActivity;
import com.jalmetec.lionKingteacher.activity.MinShiJTInofActivity;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.bean.DJTInfo;
import com.jalmetec.lionKingteacher.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DaJiangTangAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so getCount and getView always read the list's current
     * contents; edits only show after the adapter is told the data changed.
     */
    private List<DJTInfo.DaJiangTangInfo> teamList;
    private Context context;
    /**
     * Course-image options with the djt_default placeholder; headOption below is the same setup
     * with a different placeholder. Both cache on disk only and decode as RGB_565, which uses 2
     * bytes per pixel instead of 4 for ARGB_8888.
     */
    private DisplayImageOptions options;
    private DisplayImageOptions headOption;
    /**
     * Static, so one instance is shared by every adapter and every caller of getTeamCustomization;
     * it stays null until the first call builds it.
     */
    private static SessionCustomization teamCustomization = null;

    public DaJiangTangAdapter(Context context, List<DJTInfo.DaJiangTangInfo> teamList) {
        this.context = context;
        this.teamList = teamList;
        options = new DisplayImageOptions.Builder().
                showImageOnLoading(R.drawable.djt_default).
                cacheOnDisk(true).
                cacheInMemory(false).
                bitmapConfig(Bitmap.Config.RGB_565).
                build();
        headOption = new DisplayImageOptions.Builder().
                showImageOnLoading(R.drawable.replace_head_icon).
                cacheOnDisk(true).
                cacheInMemory(false).
                bitmapConfig(Bitmap.Config.RGB_565).
                build();
    }

    @Override
    public int getCount() {
        return teamList.size();
    }

    @Override
    public Object getItem(int position) {
        return teamList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means a new row: it is inflated and its views are looked up once into
        // a Holder kept in the tag. A recycled row reuses that Holder, so every view below must be
        // reset on each bind.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_da_jiang_tang_list, null);
            holder.coursePhoto = (ImageView) convertView.findViewById(R.id.iv_course_photo);
            holder.playState = (ImageView) convertView.findViewById(R.id.iv_play_state);
            holder.remainingTime = (TextView) convertView.findViewById(R.id.tv_remaining_time);
            holder.peopleNum = (TextView) convertView.findViewById(R.id.tv_people_num);
            holder.coursePrice = (TextView) convertView.findViewById(R.id.tv_course_price);
            holder.nickName = (TextView) convertView.findViewById(R.id.tv_nice_name);
            holder.courseName = (TextView) convertView.findViewById(R.id.tv_course_title);
            holder.courseIntroduce = (TextView) convertView.findViewById(R.id.course_introduce);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_status_icon);
            holder.headPhoto = (CircleImageView) convertView.findViewById(R.id.iv_user_photo);
            holder.datePanel = (LinearLayout) convertView.findViewById(R.id.ll_date);
            holder.month = (TextView) convertView.findViewById(R.id.tv_month);
            holder.day = (TextView) convertView.findViewById(R.id.tv_day);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.zhiboZhong = (TextView) convertView.findViewById(R.id.tv_course_status);
            holder.openPlay = (RelativeLayout) convertView.findViewById(R.id.rl_open_play);
            holder.msjtInfo = (LinearLayout) convertView.findViewById(R.id.ll_djt_info);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Final so the click listeners below can capture this row's entry.
        final DJTInfo.DaJiangTangInfo info = teamList.get(position);

        // The course image URL is Global.BASE_QINIU followed by head_img, while the avatar below
        // uses imgpath unchanged as its URL.
        ImageLoader.getInstance().displayImage(Global.BASE_QINIU + info.getHead_img(), holder.coursePhoto, options);
        holder.peopleNum.setText(info.getSize() + "");
        // The play-state icon is hidden on every bind, whatever the status.
        holder.playState.setVisibility(View.GONE);
        holder.nickName.setText(info.getNickname());
        holder.courseName.setText(info.getName());
        holder.coursePrice.setText(info.getFee() + "");
        holder.courseIntroduce.setText(info.getDescription());
        ImageLoader.getInstance().displayImage(info.getImgpath(), holder.headPhoto, headOption);

        // Listeners are set again on each bind so a recycled row acts on its current entry, not on
        // the entry it showed before.
        holder.openPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These application-wide values are overwritten on every tap, so they always hold
                // the entry tapped last before the chat opens.
                LionKingApplication.setCanDelete(false);
                LionKingApplication.setEndTime(info.getEnd_time());
                LionKingApplication.setInviteGroupId(info.getId() + "");
                LionKingApplication.setInviteGroupIcon(info.getHead_img());
                LionKingApplication.setInviteGroupName(info.getName());
                // Uses the entry's code as the team session id. The 2 only takes effect if this
                // call is the first to build the shared customization.
                NimUIKit.startChatting(context, info.getCode(), SessionTypeEnum.Team, getTeamCustomization(2));
            }
        });
        holder.msjtInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MinShiJTInofActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("groupImg", info.getHead_img());
                intent.putExtra("object", info);
                context.startActivity(intent);
            }
        });
        // Status 0 and 2 show a fixed word in green or red, and status 1 depends on play state.
        // Any other value touches none of the status views, so they keep whatever a recycled row
        // showed last.
        switch (info.getStatus()) {
            case 0:
                setStatusWord(holder, context.getString(R.string.text_shen_he_zhong), Color.rgb(3, 189, 0));
                break;
            case 1:
                jedgePlayStatus(holder,info);
                break;
            case 2:
                setStatusWord(holder, context.getString(R.string.text_shen_he_wtg), Color.RED);
                break;
        }
        return convertView;
    }

    /**
     * Sets the status views for a status-1 entry from status2. State 1 shows the green status text
     * and the minutes left from getRemainingTime. State 2 shows the start date panel and uses
     * getTotalLength for the minutes text. State 3 shows the red end text and hides the minutes.
     * Any other value changes nothing.
     */
    private void jedgePlayStatus(Holder holder,DJTInfo.DaJiangTangInfo info) {
        switch (info.getStatus2()) {
            case 1://直播中
                holder.zhiboZhong.setVisibility(View.VISIBLE);
                holder.zhiboZhong.setText(context.getString(R.string.text_zhi_bo_zhong));
                holder.zhiboZhong.setTextColor(Color.rgb(3, 189, 0));
                holder.datePanel.setVisibility(View.GONE);
                holder.statusIcon.setImageResource(R.drawable.zhi_bo_zhong);
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.remainingTime.setVisibility(View.VISIBLE);
                holder.remainingTime.setText(context.getString(R.string.text_time_left) + info.getRemainingTime() + context.getString(R.string.text_minutes));
                break;
            case 2://未开始
                holder.zhiboZhong.setVisibility(View.GONE);
                holder.datePanel.setVisibility(View.VISIBLE);
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusIcon.setImageResource(R.drawable.wei_kai_shi);
                holder.remainingTime.setText(context.getString(R.string.text_time_left) + info.getTotalLength() + context.getString(R.string.text_minutes));
                String startTime = info.getBegin_time();
                // begin_time is read by fixed positions: characters 5–6 give the month, 8–9 the
                // day, 11–12 the hour and 14–15 the minute. For example "03", "08", "09" and "30"
                // in those slots show month 3, day 8 and time 09:30. A string shorter than 16
                // characters leaves the date views as they were.
                if (startTime.length() >= 16) {
                    String month = startTime.substring(5, 7);
                    try {
                        // Parsing drops a leading zero ("03" becomes 3). If the text is not a
                        // number, it is shown as it is.
                        int nMonth = Integer.parseInt(month);
                        holder.month.setText(nMonth + "");
                    } catch (Exception e) {
                        holder.month.setText(month);
                    }
                    String day = startTime.substring(8, 10);
                    try {
                        int nDay = Integer.parseInt(day);
                        holder.day.setText(nDay + "");
                    } catch (Exception e) {
                        holder.day.setText(day);
                    }
                    holder.time.setText(startTime.substring(11, 13) + ":" + startTime.substring(14, 16));
                }
                holder.remainingTime.setVisibility(View.VISIBLE);
                break;
            case 3://课程结束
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
     * Shows the given word in the given color and hides the date panel and the minutes text. The
     * icon is chosen by comparing the word with the status-0 string, so status 0 gets mine_shz and
     * every other word gets mine_txsb.
     */
    private void setStatusWord(Holder holder, String s, int color) {
        holder.zhiboZhong.setVisibility(View.VISIBLE);
        holder.zhiboZhong.setText(s);
        holder.zhiboZhong.setTextColor(color);
        holder.datePanel.setVisibility(View.GONE);
        if (s.equals(context.getString(R.string.text_shen_he_zhong))) {
            holder.statusIcon.setImageResource(R.drawable.mine_shz);
        }else {
            holder.statusIcon.setImageResource(R.drawable.mine_txsb);
        }
        holder.remainingTime.setVisibility(View.GONE);
    }

    /**
     * Caches the row's view lookups so findViewById runs only when a row is first inflated.
     */
    private class Holder {
        ImageView coursePhoto;
        ImageView playState;
        TextView remainingTime;
        TextView peopleNum;
        TextView coursePrice;
        TextView nickName;
        TextView courseName;
        TextView courseStatus;
        TextView courseIntroduce;
        LinearLayout datePanel;
        TextView month;
        TextView day;
        TextView time;
        TextView zhiboZhong;
        ImageView statusIcon;
        CircleImageView headPhoto;
        RelativeLayout openPlay;
        LinearLayout msjtInfo;

    }

    /**
     * Built only on the first call. The intentType captured by the info button is the one from
     * that first call, and later calls return the same object whatever intentType they pass.
     */
    public static SessionCustomization getTeamCustomization(final int intentType) {
        if (teamCustomization == null) {
            teamCustomization = new SessionCustomization();

            ArrayList<SessionCustomization.OptionsButton> buttons = new ArrayList<>();
            SessionCustomization.OptionsButton infoButton = new SessionCustomization.OptionsButton() {
                @Override
                public void onClick(Context context, View view, String sessionId) {
                    // The session id is used as the team id. Details open only for a cached team
                    // the user belongs to; a missing team or a team the user is not in shows a
                    // toast instead.
                    Team team = TeamDataCache.getInstance().getTeamById(sessionId);

                    if (team != null && team.isMyTeam()) {
                        Intent intent = new Intent(context, GroupDetailInfoActivity.class);
                        intent.putExtra("teamId", sessionId);
                        intent.putExtra("intentType", intentType);
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, R.string.team_invalid_tip, Toast.LENGTH_SHORT).show();
                    }
                }
            };
            // The button's action-bar icon; it is the only button in the list.
            infoButton.iconId = R.drawable.nim_ic_message_actionbar_team;
            buttons.add(infoButton);

            teamCustomization.buttons = buttons;
        }

        return teamCustomization;
    }

}
