// Stand-in for ShareSDK's PlatformDb (not served on Maven Central): a platform's stored account.
// Nobody is signed in here, so there is no user id.
package cn.sharesdk.framework;

public class PlatformDb {

    private final String platformName;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public String getPlatformNname() {
        return platformName;
    }

    public String getUserId() {
        return null;
    }
}
