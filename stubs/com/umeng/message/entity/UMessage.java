// Stand-in for Umeng's push SDK UMessage (not served on Maven Central): a push message.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {

    public Map<String, String> extra;
}
