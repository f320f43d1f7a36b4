/*
 * Plain stand-in for the WeChat open SDK (a sign-in service, not rebuilt here). No WeChat app is
 * on these machines, so the API reports none installed and registers nothing.
 */
package lib.wechat.sdk.open.api;

import android.content.Context;

public class BaseWXAPI implements WXAPI {
    protected final Context context;
    protected final String appId;

    BaseWXAPI(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public boolean registerApp(String appId, long flags) {
        return isWXAppInstalled();
    }

    @Override
    public boolean isWXAppInstalled() {
        return false;
    }
}
