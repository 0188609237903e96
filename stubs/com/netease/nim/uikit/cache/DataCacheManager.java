// Stand-in for NIM UIKit's DataCacheManager (a source-only UI kit, not served on Maven Central).
// The stand-in caches read the NIM SDK's services directly, so there is nothing to build ahead.
package com.netease.nim.uikit.cache;

public class DataCacheManager {

    public static void buildDataCacheAsync() {
    }
}
