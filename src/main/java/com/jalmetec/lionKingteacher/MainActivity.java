/*
 * Runs the main screen, with three tab pages in a ViewPager that a bottom RadioGroup switches
 * between. onCreate adds the pages to the fragment manager before the adapter is attached, then
 * wires up the radio group and starts a background login to the NIM service with saved
 * credentials. The activity adds itself to the application's activity list when created and
 * removes itself when destroyed. Pressing back a second time within two seconds asks the
 * application to exit.
 */
package com.jalmetec.lionKingteacher;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.jalmetec.lionKingteacher.activity.avchat.DemoCache;
import com.jalmetec.lionKingteacher.activity.avchat.preference.Preferences;
import com.jalmetec.lionKingteacher.adapter.MainViewAdapter;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.fragment.ClassmateFragment;
import com.jalmetec.lionKingteacher.fragment.MainHomeFragment;
import com.jalmetec.lionKingteacher.fragment.MineFragment;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面: 底部标签切换的页面, 登录云信, 按两次返回退出
 */
public class MainActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * The order here must match the order of the RadioGroup's children, because onCheckedChanged
     * uses a button's child index directly as the page index.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private ViewPager viewPager;
    private RadioGroup rgMain;
    /**
     * Time of the last back press that showed the exit hint. It is 0 until then, so the first
     * press always shows the hint.
     */
    private long exitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LionKingApplication.getInstance().addActvity(this);
        viewPager = (ViewPager) findViewById(R.id.vp_main);
        rgMain = (RadioGroup) findViewById(R.id.rg_main);
        fragments.add(new MainHomeFragment());
        fragments.add(new ClassmateFragment());
        fragments.add(new MineFragment());
        // MainViewAdapter 不经 FragmentManager 添加页面, 这里先把页面加进 ViewPager
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment f : fragments) {
            ft.add(R.id.vp_main, f);
        }
        ft.commit();
        // Runs the queued add at once, so the fragments already exist when the adapter asks for
        // them below.
        getSupportFragmentManager().executePendingTransactions();
        // A limit equal to the page count, 3, keeps every page alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new MainViewAdapter(getSupportFragmentManager(), fragments));
        rgMain.setOnCheckedChangeListener(this);
        loginYunXin();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked button's position among the group's children is the page index, so the
        // second button shows ClassmateFragment. Passing false switches pages without a scroll
        // animation.
        viewPager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)), false);
    }

    /**
     * 用登录时保存的 ACCID / YXTOKEN 登录云信, 成功后保存以便下次自动登录
     */
    private void loginYunXin() {
        final String account = SharedPreferenceUtil.getString(this, "ACCID", "");
        final String token = SharedPreferenceUtil.getString(this, "YXTOKEN", "");
        // If either saved value is missing, the login is skipped without any message.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) {
            return;
        }
        LionKingApplication.registerYXLoginStatus();
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token))
                .setCallback(new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        DemoCache.setAccount(account);
                        Preferences.saveUserAccount(account);
                        Preferences.saveUserToken(token);
                    }

                    @Override
                    public void onFailed(int code) {
                        L.e("云信登录失败:" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        L.e("云信登录异常:" + exception);
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The first press and any press more than 2000 ms after the last hint show the hint
            // and restart the window. For example, presses at t and t+1500 ms exit, while presses
            // at t and t+2500 ms show the hint twice.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.logout_agin),
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                LionKingApplication.getInstance().exit();
            }
            // Back is consumed in both branches, so the default handling never finishes the
            // activity here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LionKingApplication.getInstance().removeActvity(this);
    }
}
