// Stand-in for ShareSDK's QZone platform: only its name is used, to ask ShareSDK for it.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
