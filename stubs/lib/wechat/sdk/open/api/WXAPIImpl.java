/*
 * Plain stand-in for the WeChat open SDK (a sign-in service, not rebuilt here).
 */
package lib.wechat.sdk.open.api;

import android.content.Context;

public class WXAPIImpl extends BaseWXAPI {
    /**
     * checkSignature is ignored here, while in the WeChat SDK it turns on checking the installed
     * WeChat app's signature.
     */
    public WXAPIImpl(Context context, String appId, boolean checkSignature) {
        super(context, appId);
    }
}
