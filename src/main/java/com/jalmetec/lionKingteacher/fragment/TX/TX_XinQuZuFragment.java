/*
 * Interest-group screen with two lists. getTypes loads the group types once per view creation and
 * selects the first one; each selection posts the user id and category id to fetch that category's
 * team codes. showGroups maps each code to a team in the local Yunxin cache, adds its unread count
 * from recent contacts, and shows a no-data label when nothing matches. Tapping a team opens its
 * chat.
 */
package com.jalmetec.lionKingteacher.fragment.TX;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.CreateInterestGroupActivity;
import com.jalmetec.lionKingteacher.adapter.InterestGroupTypeAdapter;
import com.jalmetec.lionKingteacher.adapter.TX_XinQuZuAdapter;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.bean.InterestGroupTypeInfo;
import com.jalmetec.lionKingteacher.bean.TX_XingQuZu_Type;
import com.jalmetec.lionKingteacher.bean.TeamEx;
import com.jalmetec.lionKingteacher.global.Global;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * 兴趣组: 左边是兴趣组类型, 右边是我在这个类型下的兴趣组 (云信群) 和未读数; 可以新建兴趣组
 */
public class TX_XinQuZuFragment extends Fragment {
    /**
     * typeInfos and types are kept index-aligned: types drives the left list, and typeInfos
     * supplies the category id for the same position.
     */
    private final List<InterestGroupTypeInfo.InterestTypeInfo> typeInfos = new ArrayList<>();
    private final List<TX_XingQuZu_Type> types = new ArrayList<>();
    /**
     * Rebuilt on every showGroups call and shared with groupAdapter, so any change here needs
     * notifyDataSetChanged.
     */
    private final List<TeamEx> groups = new ArrayList<>();
    private InterestGroupTypeAdapter typeAdapter;
    private TX_XinQuZuAdapter groupAdapter;
    private TextView noData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tx_xing_qu_zu, container, false);
        noData = (TextView) view.findViewById(R.id.tv_no_data);
        ListView typeList = (ListView) view.findViewById(R.id.lv_group_type);
        typeAdapter = new InterestGroupTypeAdapter(getActivity(), types);
        typeList.setAdapter(typeAdapter);
        typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                selectType(position);
            }
        });
        ListView groupList = (ListView) view.findViewById(R.id.lv_tx_xing_qu_zu);
        groupAdapter = new TX_XinQuZuAdapter(getActivity(), groups);
        groupList.setAdapter(groupAdapter);
        groupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // 兴趣组的创建者可以删除成员
                LionKingApplication.setCanDelete(true);
                // position indexes groups, which backs the adapter, so the clicked row and the
                // team match.
                NimUIKit.startChatting(getActivity(), groups.get(position).getTeam().getId(), SessionTypeEnum.Team, null);
            }
        });
        view.findViewById(R.id.iv_create_new_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CreateInterestGroupActivity.class));
            }
        });
        // Runs on every view creation, so returning to the tab after its view was destroyed
        // reloads the types.
        getTypes();
        return view;
    }

    private void getTypes() {
        new HttpUtils().send(HttpRequest.HttpMethod.POST, Global.get_group_type, new RequestParams(),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        InterestGroupTypeInfo info = JSON.parseObject(responseInfo.result, InterestGroupTypeInfo.class);
                        // Both lists are cleared and refilled together so their indices keep
                        // lining up.
                        typeInfos.clear();
                        types.clear();
                        for (InterestGroupTypeInfo.InterestTypeInfo t : info.getContentList()) {
                            typeInfos.add(t);
                            types.add(new TX_XingQuZu_Type(t.getName(), false));
                        }
                        typeAdapter.notifyDataSetChanged();
                        // Selecting the first type fires the detail request at once; with no
                        // types, nothing is requested and the group list keeps its old content.
                        if (!types.isEmpty()) {
                            selectType(0);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), getString(R.string.tip_get_list_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void selectType(int position) {
        // Exactly one type, the one at position, ends up marked as selected.
        for (int i = 0; i < types.size(); i++) {
            types.get(i).setSeleted(i == position);
        }
        typeAdapter.notifyDataSetChanged();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", "" + LionKingApplication.getLoginUserId());
        // The category id comes from typeInfos at the same index as the tapped row in types.
        params.addBodyParameter("categoryId", "" + typeInfos.get(position).getId());
        new HttpUtils().send(HttpRequest.HttpMethod.POST, Global.get_type_detail, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Each reply replaces the whole group list, so when types are tapped
                        // quickly the list shows whichever reply arrived last.
                        showGroups(JSONObject.parseObject(responseInfo.result).getJSONArray("contentList"));
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), getString(R.string.tip_get_list_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 服务器给出这个类型下的群号, 群资料和未读数取自云信
     */
    private void showGroups(JSONArray list) {
        groups.clear();
        // Queried once per call with the blocking API and reused for every team below.
        List<RecentContact> recents = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
        // A null contentList gives an empty group list.
        for (int i = 0; list != null && i < list.size(); i++) {
            // Each entry's code is looked up as a team id in the local team cache; codes not found
            // in the cache are skipped.
            Team team = TeamDataCache.getInstance().getTeamById(list.getJSONObject(i).getString("code"));
            if (team == null) {
                continue;
            }
            int unread = 0;
            // A null contact list counts as no unread messages.
            for (RecentContact r : recents == null ? new ArrayList<RecentContact>() : recents) {
                // There is no break, so the last matching contact's count wins; unmatched teams
                // keep 0.
                if (team.getId().equals(r.getContactId())) {
                    unread = r.getUnreadCount();
                }
            }
            // Example: codes A and B, a cache that knows only A, and a recent contact A with 3
            // unread give one TeamEx(A, 3) and hide the no-data label.
            groups.add(new TeamEx(team, unread));
        }
        groupAdapter.notifyDataSetChanged();
        noData.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
