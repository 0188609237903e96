// Stand-in for Umeng's push SDK UmengRegistrar (not served on Maven Central):
// there is no push service here, so the device has no token.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    public static String getRegistrationId(Context context) {
        return "";
    }
}
