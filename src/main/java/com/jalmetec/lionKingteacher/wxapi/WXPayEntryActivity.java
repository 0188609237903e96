/*
 * Receives the WeChat SDK's callback. Both on creation and on each new intent, the intent is
 * handed to the SDK's API, which calls back into onResp with the result. onResp passes the result
 * code on as a broadcast limited to this app, then closes the screen.
 */
package com.jalmetec.lionKingteacher.wxapi;

import android.content.Intent;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.BaseActivity;
import com.jalmetec.lionKingteacher.utils.L;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private static final String APP_ID = "your app id";
	private IWXAPI api;
	private int flage;

	@Override
	protected int initContentView() {
		return R.layout.activity_wxpay_entry;
	}

	@Override
	protected void initView() {
		// The API object is created here, so onNewIntent depends on initView having run first.
		api = WXAPIFactory.createWXAPI(this, APP_ID);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent returning the latest one rather than the
		// intent that first started the activity.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// broadcast the payment result code and close this screen
		flage = resp.errCode;
		L.i("TAG", "baseResp" + resp.toString());
		L.i("TAG", "onPayFinish, errCode = " + resp.errCode);
		Intent intent = new Intent();
		// Receivers read the SDK's error code under the extra key "flag".
		intent.putExtra("flag", flage);
		intent.setAction("hv_wx_pay_result");
		// Restricting the broadcast to this package means only this app's own receivers get the
		// result.
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
		finish();
	}
}
