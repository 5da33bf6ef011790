// Stand-in for ShareSDK's PlatformDb, the signed-in user's details. As no platform ever
// signs in here, every detail is empty.
package cn.sharesdk.framework;

public class PlatformDb {

    public String getUserName() {
        return "";
    }

    public String getUserGender() {
        return "";
    }

    public String getUserId() {
        return "";
    }
}
