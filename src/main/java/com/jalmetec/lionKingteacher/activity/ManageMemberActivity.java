/*
 * Lets the user pick people from an alphabetically indexed, searchable list and then either invite
 * them to a team or remove them from it, depending on the "ope" extra. In removal mode the
 * candidates are the team members passed in the "tmList" extra, minus the logged-in user. In add
 * mode they are the user's fans, fetched over HTTP, minus anyone already in tmList. Both paths
 * wrap each entry in ManageTeamMemberInfo with a section letter, sort the entries with
 * PinyinComparator into tmInfoList and hand that list to a SortAdapter. Row clicks toggle a
 * selection flag on the shared entry objects, the search box narrows the shown list, and the
 * action button acts on every selected entry in tmInfoList.
 */
package com.jalmetec.lionKingteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.bean.InterestFansInfo;
import com.jalmetec.lionKingteacher.bean.ManageTeamMemberInfo;
import com.jalmetec.lionKingteacher.utils.sidebar.CharacterParser;
import com.jalmetec.lionKingteacher.utils.sidebar.PinyinComparator;
import com.jalmetec.lionKingteacher.utils.sidebar.SideBar;
import com.jalmetec.lionKingteacher.utils.sidebar.SortAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

/**
 * 群组管理
 */

public class ManageMemberActivity extends GBaseActivity implements View.OnClickListener {
    /**
     * Filled from the intent extra and later appended to by getTeamMember's asynchronous query; in
     * add mode it is the set of accounts that filterMember removes from the fans.
     */
    private List<TeamMember> tmList;    //圈子群成员
    /**
     * Every candidate entry, kept sorted; it is the source for filtering and for collecting
     * selections. It only becomes non-empty together with the creation of sortAdapter, which
     * filterData relies on.
     */
    private List<ManageTeamMemberInfo> tmInfoList;  //处理过的群成员
    private List<ManageTeamMemberInfo> shownList;   //当前列表显示的数据
    /**
     * Defaults to -1 when the extra is missing, which counts as removal mode.
     */
    private int operateType;    //操作类型，1添加成员，其他删除成员

    private ImageView ivBack;   //返回
    private ListView sortListView;  //联系人列表
    private EditText searchEdit;    //搜索框
    private TextView addOrSub;  //新增或者删除
    /**
     * Sent as the invitation's "id" field and chooses which group fields go into it (1, 2 or 3);
     * it is 0 when the extra is absent.
     */
    private int intentType; //进入该页面的类型

    private SideBar sideBar;

    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;

    private SortAdapter sortAdapter;
    private TextView noData;

    private String teamId;  //当前圈子id

    /**
     * 群管理页面
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_group);
        // init must run before initView, because initView reads operateType and fills the lists
        // that init creates.
        init();
        initView();
        // Runs after initView, so in removal mode the members it returns arrive after tmInfoList
        // has already been built and do not appear in the list.
        getTeamMember(teamId);
    }

    /**
     * 初始化
     */
    private void init() {
        operateType = getIntent().getIntExtra("ope", -1);
        teamId = getIntent().getStringExtra("teamid");
        intentType = getIntent().getIntExtra("intentType", 0);
        tmList = new ArrayList<>();
        tmInfoList = new ArrayList<>();
        // shownList is the same object as tmInfoList until a filter replaces it, so at first row
        // positions map directly onto tmInfoList.
        shownList = tmInfoList;
        characterParser = new CharacterParser();
        pinyinComparator = new PinyinComparator();
    }

    /**
     * 控件初始化
     */
    private void initView() {
        ivBack = ((ImageView) findViewById(R.id.iv_back));
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        noData = (TextView) findViewById(R.id.tv_no_data);
        searchEdit = (EditText) findViewById(R.id.et_search_edit);
        addOrSub = ((TextView) findViewById(R.id.tv_add_or_sub));

        ivBack.setOnClickListener(this);
        addOrSub.setOnClickListener(this);

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes shownList, which is the list the adapter currently shows.
                // filterData updates it whenever it hands the adapter a different list.
                ManageTeamMemberInfo info = shownList.get(position);
                // Toggles the flag on the entry object itself. Filtered lists hold the same
                // objects as tmInfoList, so a selection survives later filtering and is what
                // startAddOrSub reads.
                info.setSelecte(!info.isSelecte());
                sortAdapter.notifyDataSetChanged();
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs after every edit, including clearing the box, which restores the
                // full list.
                filterData(s.toString());
            }
        });

        if (operateType != 1) {
            addOrSub.setText(getString(R.string.tip_delete));

            // Removal mode expects the "tmList" extra to be present, unlike the add branch, which
            // checks for null.
            tmList.addAll((List<TeamMember>) getIntent().getSerializableExtra("tmList"));
            int tmSize = tmList.size();
            // Drops the logged-in user's own entry so that it is not offered for removal. The loop
            // stops at the first match, so indexes shifted by remove are never visited, and any
            // further entry with the same account stays.
            for (int i = 0; i < tmSize; i++) {
                boolean isEqual = tmList.get(i).getAccount().equals(LionKingApplication.getYxID());
                if (isEqual) {
                    tmList.remove(i);
                    break;
                }
            }

            tmInfoList.addAll(fillData(tmList));
            Collections.sort(tmInfoList, pinyinComparator);

            sortAdapter = new SortAdapter(this, tmInfoList);
            sortListView.setAdapter(sortAdapter);

            // The side-bar listener is attached only once an adapter exists, because the listener
            // reads sortAdapter.
            setChatLisenter();
        } else {
            addOrSub.setText(getString(R.string.tip_add));

            // The dialog is hidden in both callbacks of loadFands.
            showWaitDialog(getString(R.string.tip_fans_load));
            List<TeamMember> teamMembers = (List<TeamMember>) getIntent().getSerializableExtra("tmList");
            if (teamMembers != null) {
                tmList.addAll(teamMembers);
            }
            loadFands();
        }
    }

    /**
     * 群成员与排序方式处理
     *
     * @param tmList
     * @return
     */
    private List<ManageTeamMemberInfo> fillData(List<TeamMember> tmList) {
        List<ManageTeamMemberInfo> tmInfoList = new ArrayList<>();
        int size = tmList.size();
        for (int i = 0; i < size; i++) {
            TeamMember teamMember = tmList.get(i);
            String pickName = TeamDataCache.getInstance().getTeamMemberDisplayName(teamMember.getTid(), teamMember.getAccount());
            // The section letter is the first character of getSelling for the display name,
            // upper-cased, and anything outside A–Z becomes "#". A result starting with "z" gives
            // "Z", and one starting with a digit gives "#". getSelling must return at least one
            // character, since substring(0, 1) throws on an empty string.
            String sortStr = characterParser.getSelling(pickName).substring(0, 1).toUpperCase();
            if (sortStr.matches("[A-Z]")) {
                tmInfoList.add(new ManageTeamMemberInfo(teamMember, sortStr));
            } else {
                tmInfoList.add(new ManageTeamMemberInfo(teamMember, "#"));
            }
        }
        return tmInfoList;
    }

    /**
     * 粉丝排序
     *
     * @param fansList
     * @return
     */
    private List<ManageTeamMemberInfo> fillAddData(List<InterestFansInfo.Fans> fansList) {
        List<ManageTeamMemberInfo> tmInfoList = new ArrayList<>();
        int size = fansList.size();
        for (int i = 0; i < size; i++) {
            InterestFansInfo.Fans fan = fansList.get(i);
            // Same letter rule as fillData, but it works from the fan's nickname directly instead
            // of a TeamDataCache display name.
            String sortStr = characterParser.getSelling(fan.getNickname()).substring(0, 1).toUpperCase();
            if (sortStr.matches("[A-Z]")) {
                tmInfoList.add(new ManageTeamMemberInfo(fan, sortStr));
            } else {
                tmInfoList.add(new ManageTeamMemberInfo(fan, "#"));
            }
        }
        return tmInfoList;
    }

    /**
     * 根据输入过滤列表数据
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {

        // Nothing happens while tmInfoList is empty, which also keeps sortAdapter from being used
        // before it is created.
        if (tmInfoList.size() != 0) {
            List<ManageTeamMemberInfo> filterDateList = new ArrayList<>();

            if (TextUtils.isEmpty(filterStr)) {
                // An empty query shows tmInfoList itself, which the sort below then re-sorts in
                // place.
                filterDateList = tmInfoList;
            } else {
                filterDateList.clear();
                for (ManageTeamMemberInfo teamMember : tmInfoList) {
                    String name = TeamDataCache.getInstance().getTeamMemberDisplayName(teamMember.getTid(), teamMember.getAccount());
                    // An entry matches if its display name contains the query or its getSelling
                    // form starts with it; both checks are case-sensitive. For the query "zh", a
                    // name whose getSelling form is "zhangsan" matches.
                    if (name.indexOf(filterStr.toString()) != -1 ||
                            characterParser.getSelling(name).startsWith(filterStr.toString())) {
                        filterDateList.add(teamMember);
                    }
                }
            }
            Collections.sort(filterDateList, pinyinComparator);
            // The adapter now shows filterDateList, and row clicks read it through shownList.
            // startAddOrSub still reads tmInfoList.
            shownList = filterDateList;
            sortAdapter.updateListView(filterDateList);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_or_sub:
                if (operateType == 1) {
                    // operateType 1 means invite; every other value removes.
                    startAddOrSub(true);
                } else {
                    startAddOrSub(false);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 获取关注的粉丝
     */
    private void loadFands() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", LionKingApplication.getLoginUserId() + "");
        params.addBodyParameter("pageNumber", "1");
        // Only page 1 with at most 100 fans is requested, so fans beyond that are never offered.
        params.addBodyParameter("pageSize", "100");
        httpUtils.send(HttpRequest.HttpMethod.POST, Global.get_Fans, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hideWaitDialog();
                if (responseInfo == null) {
                    showShorToast(getString(R.string.tip_server_error));
                } else {
                    InterestFansInfo info = JSONObject.parseObject(responseInfo.result, InterestFansInfo.class);
                    // A null content list leaves the page empty, with no message shown.
                    if (info.getContentList() != null) {
                        List<InterestFansInfo.Fans> fanList = info.getContentList();
                        if (fanList.size() == 0) {
                            noData.setVisibility(View.VISIBLE);
                            noData.setText(getString(R.string.tip_no_fans));
                        } else {
                            // filterMember shrinks fanList in place, so the size is checked again
                            // to tell "no fans" apart from "no fans left to invite".
                            filterMember(fanList);
                            if (fanList.size() == 0) {
                                noData.setVisibility(View.VISIBLE);
                                noData.setText(getString(R.string.tip_no_invite_fans));
                            } else {
                                tmInfoList.addAll(fillAddData(fanList));
                                Collections.sort(tmInfoList, pinyinComparator);

                                // Passes true as a third argument, unlike the removal branch,
                                // which uses the two-argument constructor.
                                sortAdapter = new SortAdapter(ManageMemberActivity.this, tmInfoList, true);
                                sortListView.setAdapter(sortAdapter);

                                setChatLisenter();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                hideWaitDialog();
                showShorToast(getString(R.string.tip_network_error));
            }
        });
    }

    /**
     * 过滤掉已经加入群的好友
     */
    private void filterMember(List<InterestFansInfo.Fans> fanList) {
        // For each team member, removes the first fan whose accid equals that member's account.
        // fansSize is re-read for every member so the inner loop follows the shrinking list, and
        // the break ends the inner loop right after a removal, before any shifted index is read.
        // For example, members [a, b] and fans [a, c, b] leave the fans as [c].
        int teamSize = tmList.size();
        for (int i = 0; i < teamSize; i++) {
            String account = tmList.get(i).getAccount();
            int fansSize = fanList.size();
            for (int j = 0; j < fansSize; j++) {
                if (account.equals(fanList.get(j).getAccid())) {
                    fanList.remove(j);
                    break;
                }
            }
        }
    }

    /**
     * 开始增加或者删除
     *
     * @param isAdd
     */
    private void startAddOrSub(boolean isAdd) {
        List<String> accounts = new ArrayList<>();
        // Selections are read from tmInfoList, not shownList, so entries that are hidden by the
        // current filter but were selected earlier are included.
        int size = tmInfoList.size();
        for (int i = 0; i < size; i++) {
            ManageTeamMemberInfo info = tmInfoList.get(i);
            if (info.isSelecte())
                accounts.add(info.getAccount());
        }
        // With nothing selected, the button does nothing.
        if (accounts.size() != 0) {

            if (isAdd) {    //增加
                org.json.JSONObject obj = new org.json.JSONObject();
                try {
                    // The "id" field carries intentType. For intentType values other than 1, 2 and
                    // 3, the content holds only this field.
                    obj.put("id", intentType);
                    if (intentType == 1) {  //分享圈子
                        obj.put("yx_teamId", teamId);
                    } else if (intentType == 2) {   //分享群组
                        obj.put("head_photo_path", LionKingApplication.getInviteGroupIcon());
                        obj.put("group_name", LionKingApplication.getInviteGroupName());
                        obj.put("yx_teamId", teamId);
                        obj.put("group_id", LionKingApplication.getInviteGroupId());
                    } else if (intentType == 3) {
                        Intent i = getIntent();
                        obj.put("head_photo_path", i.getStringExtra("head_photo_path"));
                        obj.put("group_name", i.getStringExtra("group_name"));
                        obj.put("yx_teamId", teamId);
                        // group_id is sent as a string, "-1" when the extra is absent.
                        obj.put("group_id", i.getIntExtra("group_id", -1) + "");
                    }
                    // Sends one P2P custom notification per selected account, all with the same
                    // JSON content and with online-only delivery turned off.
                    for (String account : accounts) {
                        CustomNotification notifi = new CustomNotification();
                        notifi.setSessionId(account);
                        notifi.setSessionType(SessionTypeEnum.P2P);
                        notifi.setContent(obj.toString());
                        notifi.setSendToOnlineUserOnly(false);
                        NIMClient.getService(MsgService.class).sendCustomNotification(notifi);
                    }

                    // The toast appears right after the send calls, without waiting for any
                    // result.
                    Toast.makeText(this, getString(R.string.invi_has_been_send), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {    //删除

                // Removes all selected accounts in one batch call. The outcome is reported only
                // through toasts, and the list on screen is left as it was.
                NIMClient.getService(TeamService.class).removeMembers(teamId, accounts).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Toast.makeText(ManageMemberActivity.this, getString(R.string.tip_has_been_deleted), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailed(int i) {
                        Toast.makeText(ManageMemberActivity.this, getString(R.string.tip_delete_error) + getString(R.string.tip_error_code) + i, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        Toast.makeText(ManageMemberActivity.this, getString(R.string.tip_delete_error), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * 设置侧边字母栏监听
     */
    private void setChatLisenter() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = sortAdapter.getPositionForSection(s.charAt(0));
                // getPositionForSection is given the first character of the touched letter; -1
                // means no row has that section, and the list stays where it is.
                if (position != -1) {
                    sortListView.setSelection(position);
                    sortAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 获取群成员
     *
     * @param teamId
     */
    private void getTeamMember(String teamId) {
        // Appends the result to tmList asynchronously and ignores failures. In add mode, members
        // that arrive before the fans response are also excluded by filterMember.
        NIMClient.getService(TeamService.class).queryMemberList(teamId).setCallback(new RequestCallback<List<TeamMember>>() {
            @Override
            public void onSuccess(List<TeamMember> teamMembers) {
                tmList.addAll(teamMembers);
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }
}
