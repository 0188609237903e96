/*
 * Decides whether to offer an update by comparing the server's dotted version string with the
 * installed version name number by number. When the server's version is newer it hands the info to
 * UpdateAppManager; otherwise, if isToast is set, it shows the new_verson toast.
 */
package com.jalmetec.lionKingteacher.utils.updateVerson;

import android.content.Context;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.utils.ToastSingle;

public class UpdateManager {
    private Context mContext;

    public UpdateManager(Context context) {
        mContext = context;
    }

    public void checkUpdate(boolean isToast, AppVersionInfo info) {

        StringBuffer strBuf = new StringBuffer();
        strBuf.append("更新内容\n");
        if (info.getVersionDescription() != null) {
            String strs[] = info.getVersionDescription().split(";");
            for (String str : strs) {
                strBuf.append("    " + str + "\n");
            }
            strBuf.append("    ");
        }

        DeviceUtils.getVersionCode(mContext);

        String mVersonName = DeviceUtils.getVersionName(mContext);

        String versonCode = info.getVersionCode();

        String localVerson[] = mVersonName.split("[.]");
        String newVerson[] = versonCode.split("[.]");

        // 逐段比较版本号, 第一段不同的数字决定新旧
        for (int i = 0; i < newVerson.length; i++) {
            int newPart = Integer.valueOf(newVerson[i]);
            int localPart = i < localVerson.length ? Integer.valueOf(localVerson[i]) : 0;

            if (newPart > localPart) {
                UpdateAppManager updateManager = new UpdateAppManager(mContext);
                updateManager.checkUpdateInfo(info);
                isToast = false;
                break;
            }
            if (newPart < localPart) {
                break;
            }
        }

        if (isToast) {
            ToastSingle.showToast(mContext, mContext.getResources().getString(R.string.new_verson));
        }

    }
}
