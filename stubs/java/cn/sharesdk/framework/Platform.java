// Stand-in for ShareSDK's Platform (a third-party sign-in account). No service is reached:
// showUser reports onError for ACTION_USER_INFOR to its listener, as a failed authorisation.
package cn.sharesdk.framework;

public class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disabled) {
    }

    public void showUser(String account) {
        if (listener != null) {
            listener.onError(this, ACTION_USER_INFOR,
                    new Throwable(name + ": no sign-in service in this build"));
        }
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }
}
