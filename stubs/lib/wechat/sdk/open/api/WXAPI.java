/*
 * Plain stand-in for the WeChat open SDK (a sign-in service, not rebuilt here): the API handle the
 * application keeps.
 */
package lib.wechat.sdk.open.api;

import android.content.Intent;

import lib.wechat.sdk.open.modelmsg.SendAuth;

public interface WXAPI {
    boolean isWXAppInstalled();

    /** Asks the WeChat app to sign in; its reply reaches the app's WeChat entry activity later. */
    boolean sendReq(SendAuth.Req req);

    /** Hands a reply that WeChat delivered in that intent to the handler; false if it holds none. */
    boolean handleIntent(Intent intent, WXAPIEventHandler handler);
}
