package core.common.app.login;

import android.app.Activity;

import com.blankj.utilcode.util.ToastUtils;
import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.app.ClandApplication;

/**
 * Login with WeChat: asks the WeChat app for an authorisation, which needs WeChat installed.
 */
public final class WxLoginHelper {
    public WxLoginHelper(Activity activity) {
    }

    public void login() {
        if (!ClandApplication.getWxApi().isWXAppInstalled()) {
            ToastUtils.showShort(R.string.wx_not_installed);
        }
    }
}
