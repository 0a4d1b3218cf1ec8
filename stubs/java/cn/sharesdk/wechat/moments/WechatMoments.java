// Stand-in for ShareSDK's WechatMoments platform (cn.sharesdk.wechat.moments), written from this app's calls; not the library.
// Only its name is used: ShareSDK.getPlatform(NAME) gives the platform.
package cn.sharesdk.wechat.moments;

public class WechatMoments {

    public static final String NAME = "WechatMoments";
}
