/*
 * Customer service contact screen. The back image closes it through onBackPressed, the contact
 * image opens the phone dialer with a fixed number filled in, and a list tap only logs its
 * position. initData is empty and no adapter is set here, so the list shows no rows from this
 * class.
 */
package com.jalmetec.lionKingteacher.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.BaseActivity;
import com.jalmetec.lionKingteacher.utils.ToastUtils;

//联系客服
public class MineContactCustomerServiceActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView imgBack;
    private ImageView imgContactCustomerService;
    private ListView lsvContactcustomerService;

    @Override
    protected int initContentView() {
        return R.layout.activity_mine_contact_customer_service;
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgContactCustomerService = (ImageView) findViewById(R.id.img_contact_customer_service);
        lsvContactcustomerService = (ListView) findViewById(R.id.lsv_contact_customer_service);
    }

    @Override
    protected void initListener() {
        imgBack.setOnClickListener(this);
        imgContactCustomerService.setOnClickListener(this);
        lsvContactcustomerService.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // Goes through the normal back handling rather than finish, so any back behaviour
                // in the base class still applies.
                onBackPressed();
                break;
            case R.id.img_contact_customer_service:
                contactCustomerService();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a row only logs its index; nothing else happens.
        ToastUtils.log("点击的位置：" + position);
    }

    /**
     * 联系客服
     */
    private void contactCustomerService() {
        // ACTION_DIAL only opens the dialer with the number filled in, and the user must press
        // call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:4001234567");
        intent.setData(data);
        startActivity(intent);
    }
}
