// Stand-in for SMSSDK's TokenVerifyResult (cn.smssdk.wrapper), written from this app's calls; not the library.
// The app only casts to it; the stand-in never sends it.
package cn.smssdk.wrapper;

public class TokenVerifyResult {
}
