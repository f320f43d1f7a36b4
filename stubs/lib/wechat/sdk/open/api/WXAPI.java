/*
 * Plain stand-in for the WeChat open SDK (a sign-in service, not rebuilt here): the API handle the
 * application keeps.
 */
package lib.wechat.sdk.open.api;

public interface WXAPI {
    boolean isWXAppInstalled();
}
