// Stand-in for ShareSDK's entry point. No sharing or sign-in service is reached: start and
// stop do nothing, and every platform it hands out fails to authorise (see Platform).
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
