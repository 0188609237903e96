/*
 * Binds team member rows of three kinds, chosen by each CusTeamMember's operation type. NORMAL
 * rows show the member's avatar and display name and do not respond to taps. ADD and SUB rows show
 * an add or remove icon and open ManageMemberActivity with ope 1 or 0, the full TeamMember list
 * and the team id. ADD first checks the application-wide end time unless intentType is 1, and
 * refuses once that time has passed. memberList drives the rows, while tmList is only passed along
 * to the next screen.
 */
package com.jalmetec.lionKingteacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.ManageMemberActivity;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.bean.CusTeamMember;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GroupMemberAdapter extends BaseAdapter {
    private Context mContext;
    private List<CusTeamMember> memberList;
    private List<TeamMember> tmList;
    private int intentType;
    private String teamId;

    public GroupMemberAdapter(Context context, List<CusTeamMember> memberList, List<TeamMember> tmList, int intentType,
                              String teamId) {
        this.mContext = context;
        this.memberList = memberList;
        this.tmList = tmList;
        this.intentType = intentType;
        this.teamId = teamId;
    }

    @Override
    public int getCount() {
        return memberList.size();
    }

    @Override
    public Object getItem(int position) {
        return memberList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_people, null);
            holder.boder = (RelativeLayout) convertView.findViewById(R.id.rl_member_info);
            holder.headPhoto = (HeadImageView) convertView.findViewById(R.id.iv_head_photo);
            holder.memberName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        CusTeamMember info = memberList.get(position);
        // The name defaults to the raw account. It is replaced by the cached team display name
        // only when the account is non-null and non-empty.
        String name = info.getAccount();
        if (info.getAccount() != null && !info.getAccount().isEmpty()) {
            name = TeamDataCache.getInstance().getTeamMemberDisplayName(info.getTid(), info.getAccount());
        }
        // A recycled row may still hold a listener from an ADD or SUB row; setClickable(false) in
        // NORMAL stops that listener from firing.
        switch (info.getOperType()) {
            case NORMAL:
                holder.headPhoto.loadBuddyAvatar(info.getAccount());
                holder.memberName.setText(name);
                holder.memberName.setVisibility(View.VISIBLE);
                holder.boder.setClickable(false);
                break;
            case ADD:
                holder.headPhoto.setImageResource(R.drawable.add_members);
                holder.memberName.setText("");
                holder.boder.setClickable(true);
                holder.boder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only callers whose intentType is not 1 have the end-time check.
                        if (intentType != 1){
                            String endTime = LionKingApplication.getEndTime();
                            // An empty end time skips the check, so the invite screen opens.
                            if (!endTime.isEmpty()) {
                                // The result is whole minutes since the end time. For an end time
                                // of 10:00:00, a current time of 10:01:30 gives 1 and blocks the
                                // invite, while 10:00:40 gives 0 and lets it through, as does an
                                // unparsable time.
                                int sub = getTimeDifference(endTime);
                                if (sub > 0) {
                                    Toast.makeText(mContext,"已结束，不能再进行邀请",Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        }
                        Intent intent = new Intent(mContext, ManageMemberActivity.class);
                        intent.putExtra("ope", 1);
                        // The cast needs the list's own class to be Serializable, otherwise it
                        // throws ClassCastException when tapped.
                        intent.putExtra("tmList", (java.io.Serializable) tmList);
                        intent.putExtra("teamid",teamId);
                        intent.putExtra("intentType",intentType);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case SUB:
                holder.headPhoto.setImageResource(R.drawable.sub_members);
                holder.memberName.setText("");
                holder.boder.setClickable(true);
                holder.boder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike ADD, removal has no end-time check and sends no intentType extra.
                        Intent intent = new Intent(mContext, ManageMemberActivity.class);
                        intent.putExtra("ope", 0);
                        intent.putExtra("tmList", (java.io.Serializable) tmList);
                        intent.putExtra("teamid",teamId);
                        mContext.startActivity(intent);
                    }
                });
                break;
        }
        return convertView;
    }

    // minutes elapsed since the given time
    private int getTimeDifference(String startTime){

        // Parses in the device's default time zone. If parsing fails, minuteValue stays 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int minuteValue = 0;
        try {
            Date startDate = sdf.parse(startTime);
            Date currentDate = Calendar.getInstance().getTime();
            long sub = currentDate.getTime() - startDate.getTime();
            // Integer division truncates toward zero, so a time less than a minute ago, or any
            // time in the future, gives 0 or a negative value.
            minuteValue = (int) (sub / 1000 / 60 );

        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        return minuteValue;
    }

    /**
     * Caches the row's three views so the lookups run only once per inflated row.
     */
    private class Holder {
        RelativeLayout boder;
        HeadImageView headPhoto;
        TextView memberName;
    }
}
