// Stand-in for ShareSDK's QQ platform (cn.sharesdk.tencent.qq), written from this app's calls; not the library.
// Only its name is used: ShareSDK.getPlatform(NAME) gives the platform.
package cn.sharesdk.tencent.qq;

public class QQ {

    public static final String NAME = "QQ";
}
