package com.jalmetec.lionKingteacher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.SetingActvity;
import com.jalmetec.lionKingteacher.activity.mine.MineCertificationActivity;
import com.jalmetec.lionKingteacher.activity.mine.MineContactCustomerServiceActivity;
import com.jalmetec.lionKingteacher.activity.mine.MineMyAlbumActivity;
import com.jalmetec.lionKingteacher.activity.mine.MineMyLabelActivity;
import com.jalmetec.lionKingteacher.activity.mine.MineMyWalletActivity;
import com.jalmetec.lionKingteacher.activity.mine.MineSetPriceActivity;
import com.jalmetec.lionKingteacher.activity.mine.MineUpdateInfoActivity;

/**
 * 我的: 个人资料, 认证, 相册, 标签, 钱包, 价格, 客服, 设置
 */
public class MineFragment extends Fragment {
    private static final int[] ENTRIES = {R.id.tv_mine_info, R.id.tv_mine_certification, R.id.tv_mine_album,
            R.id.tv_mine_label, R.id.tv_mine_wallet, R.id.tv_mine_price, R.id.tv_mine_service, R.id.tv_mine_setting};
    private static final Class<?>[] SCREENS = {MineUpdateInfoActivity.class, MineCertificationActivity.class,
            MineMyAlbumActivity.class, MineMyLabelActivity.class, MineMyWalletActivity.class,
            MineSetPriceActivity.class, MineContactCustomerServiceActivity.class, SetingActvity.class};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        for (int i = 0; i < ENTRIES.length; i++) {
            final Class<?> screen = SCREENS[i];
            view.findViewById(ENTRIES[i]).setOnClickListener(v -> startActivity(new Intent(getActivity(), screen)));
        }
        return view;
    }
}
