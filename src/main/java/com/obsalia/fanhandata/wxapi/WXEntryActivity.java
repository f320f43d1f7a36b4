/*
 * The WeChat SDK's handleIntent routes the reply to onResp. A successful login hands the auth code
 * and this activity to WxLoginHelper.signIn without finishing the activity here. Any other result
 * shows a toast and closes.
 */
package com.obsalia.fanhandata.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.app.ClandApplication;

import core.common.app.login.WxLoginHelper;
import lib.wechat.sdk.open.api.WXAPIEventHandler;
import lib.wechat.sdk.open.modelmsg.SendAuth;

/**
 * Where WeChat delivers its replies, under the name its SDK requires; shows nothing itself.
 */
public class WXEntryActivity extends Activity implements WXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // False means the intent carried nothing the SDK could handle, so the activity closes at
        // once.
        if (!ClandApplication.getWxApi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onResp(SendAuth.Resp resp) {
        if (resp.errCode == SendAuth.Resp.ERR_OK) {
            WxLoginHelper.signIn(this, resp.code);
        } else {
            ToastUtils.showShort(R.string.wx_login_failed);
            finish();
        }
    }
}
