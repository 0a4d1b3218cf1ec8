// Stand-in for ShareSDK's Wechat platform (cn.sharesdk.wechat.friends), written from this app's calls; not the library.
// Only its name is used: ShareSDK.getPlatform(NAME) gives the platform.
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";
}
