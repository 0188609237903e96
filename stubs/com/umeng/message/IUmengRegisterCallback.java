// Stand-in for Umeng's push SDK IUmengRegisterCallback (not served on Maven Central):
// told whether the device got a push token (here never: see PushAgent).
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
