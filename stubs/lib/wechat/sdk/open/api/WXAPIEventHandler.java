/*
 * Plain stand-in for the WeChat open SDK (a sign-in service, not rebuilt here): what receives
 * WeChat's replies.
 */
package lib.wechat.sdk.open.api;

import lib.wechat.sdk.open.modelmsg.SendAuth;

/**
 * Only onResp, for a sign-in reply; the WeChat SDK's event handler also has onReq and takes a
 * BaseResp.
 */
public interface WXAPIEventHandler {
    void onResp(SendAuth.Resp resp);
}
