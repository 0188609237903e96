/*
 * Binds SystemMessage entries into rows that show the sender account, the message content and an
 * agree button. The button's label and clickability follow whether the message status is passed. A
 * click on the button is passed on with the row position to the listener given to setLisenter, so
 * the caller decides what agreeing does. With no listener set, clicks do nothing. The adapter
 * keeps the caller's list reference, so changes to that list show up on the next bind.
 */
package com.jalmetec.lionKingteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.jalmetec.lionKingteacher.R;

import java.util.List;

public class ApplicantAdapter extends BaseAdapter {
    private Context context;
    private List<SystemMessage> msgList;
    /**
     * Null until setLisenter is called; the click handler reads it at click time, so a listener
     * set after rows are drawn still receives clicks.
     */
    private MakeSureClickLisenter lisenter = null;

    public ApplicantAdapter(Context context, List<SystemMessage> msgList) {
        this.context = context;
        this.msgList = msgList;
    }

    public MakeSureClickLisenter getLisenter() {
        return lisenter;
    }

    public void setLisenter(MakeSureClickLisenter lisenter) {
        this.lisenter = lisenter;
    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    @Override
    public Object getItem(int position) {
        return msgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the Holder stored as the row's tag, so findViewById runs once per inflated row
        // instead of on every bind.
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_apply_to_group, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_title_icon);
            holder.name = (TextView) convertView.findViewById(R.id.tv_applicant_name);
            holder.groupInfo = (TextView) convertView.findViewById(R.id.tv_applicant_info);
            holder.agree = (TextView) convertView.findViewById(R.id.tv_agree);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        SystemMessage msg = msgList.get(position);
        holder.icon.setImageResource(R.drawable.voice);
        holder.name.setText(msg.getFromAccount());
        holder.groupInfo.setText(msg.getContent());
        // Label and clickability are set on every bind because a recycled row may still carry the
        // previous message's state.
        if (msg.getStatus() == SystemMessageStatus.passed) {
            holder.agree.setClickable(false);
            holder.agree.setText("已同意");
        } else {
            holder.agree.setClickable(true);
            holder.agree.setText("同意");
        }
        // A new listener is attached on every bind so that it captures this call's position,
        // replacing the one from the row's previous binding.
        holder.agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != lisenter) {
                    lisenter.onSureClick(v, position);
                }
            }
        });
        // setOnClickListener makes the view clickable again, so restore the state chosen above.
        holder.agree.setClickable(msg.getStatus() != SystemMessageStatus.passed);
        return convertView;
    }

    private class Holder {
        TextView name;
        TextView groupInfo;
        TextView agree;
        ImageView icon;
    }

    /**
     * Callback for the agree button; position indexes into the list given to the constructor.
     */
    public interface MakeSureClickLisenter {
        void onSureClick(View v, int position);
    }
}
