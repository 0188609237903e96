package com.jalmetec.lionKingteacher.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.bean.RecentMsgInfo;
import com.jalmetec.lionKingteacher.utils.BadgeView;
import com.jalmetec.lionKingteacher.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XiaoXiAdapter extends BaseAdapter {
    private Context mContext;
    private List<RecentMsgInfo> recentInfoList;
    private DisplayImageOptions options;

    public XiaoXiAdapter(Context context, List<RecentMsgInfo> recents) {
        this.mContext = context;
        this.recentInfoList = recents;
        // Group avatars are cached in memory and on disk as RGB_565, which uses half the memory of
        // ARGB_8888 and has no alpha, and show the default group image while loading.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.group_default)
                .build();
    }

    @Override
    public int getCount() {
        return recentInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return recentInfoList.get(position);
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_xiao_xi, null);
            holder.headPhoto = (HeadImageView) convertView.findViewById(R.id.iv_head_photo);
            holder.date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.lastMsg = (TextView) convertView.findViewById(R.id.tv_last_msg);
            holder.nickName = (TextView) convertView.findViewById(R.id.tv_nickname);
            holder.badgeView = (BadgeView) convertView.findViewById(R.id.badge_view);
            holder.groupPhoto = (CircleImageView) convertView.findViewById(R.id.iv_group_photo);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        RecentMsgInfo info = recentInfoList.get(position);

        // P2P sessions use the buddy avatar view; every other session type is treated as a team
        // and uses the circular group view.
        if (info.getSessionType() == SessionTypeEnum.P2P) {
            holder.headPhoto.setVisibility(View.VISIBLE);
            holder.groupPhoto.setVisibility(View.GONE);
            holder.headPhoto.loadBuddyAvatar(info.getYunXinID());
        } else {
            holder.headPhoto.setVisibility(View.GONE);
            holder.groupPhoto.setVisibility(View.VISIBLE);
            // Resets the recycled view to the default image before the async team lookup, so the
            // previous row's group photo does not linger.
            holder.groupPhoto.setImageResource(R.drawable.group_default);

            // The team is queried asynchronously; the callback holds the holder, so if the row is
            // recycled before it returns, the photo can land on a different row.
            InvocationFuture<Team> invocation = NIMClient.getService(TeamService.class).queryTeam(info.getYunXinID());
            final Holder finalHolder = holder;
            invocation.setCallback(new RequestCallback<Team>() {
                @Override
                public void onSuccess(Team team) {
                    String teamExten = team.getExtension();
                    try {
                        JSONObject extenJson = new JSONObject(teamExten);
                        // getString throws JSONException when "head_photo" is missing, and that
                        // case is caught below, leaving the default image.
                        String groupPhotoPath = extenJson.getString("head_photo");
                        if (!groupPhotoPath.isEmpty()) {
                            // relative paths are resolved against the image host
                            if (groupPhotoPath.contains("http")) {
                                ImageLoader.getInstance().displayImage(groupPhotoPath, finalHolder.groupPhoto, options);
                            } else {
                                ImageLoader.getInstance().displayImage(Global.BASE_QINIU + groupPhotoPath, finalHolder.groupPhoto, options);
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // A failed lookup or an exception leaves the default group image in place.
                @Override
                public void onFailed(int i) {

                }

                @Override
                public void onException(Throwable throwable) {

                }
            });
        }
        holder.date.setText(info.getSendDate());
        holder.lastMsg.setText(info.getLastMsg());
        holder.nickName.setText(info.getNickName());
        int unReadNum = info.getUnReadMsgCount();
        // The badge shows only for counts above zero and is hidden otherwise, so a recycled row
        // never keeps an old count.
        if (unReadNum > 0) {
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.badgeView.setText("" + unReadNum);
        } else {
            holder.badgeView.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class Holder {
        HeadImageView headPhoto;
        TextView date, lastMsg, nickName;
        BadgeView badgeView;
        CircleImageView groupPhoto;
    }
}
