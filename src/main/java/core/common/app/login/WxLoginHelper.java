/*
 * Runs the WeChat sign-in in three steps. login() sends an authorisation request through the app's
 * shared WXAPI. An entry activity that receives WeChat's code then calls signIn(). Later, bind()
 * completes a sign-in that has no account yet from the bind screens. The preferences carry state
 * between the steps: WX_TOKEN keeps the pending WeChat token from signIn until bind. keepSession
 * stores the session token and clears both the pending token and the stored user name.
 */
package core.common.app.login;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.app.ClandApplication;
import com.obsalia.fanhandata.login.LoginBindActivity;
import com.obsalia.fanhandata.main.MainActivity;
import com.obsalia.fanhandata.model.entity.ResponseMessage;
import com.obsalia.fanhandata.model.entity.ThirdLoginData;

import java.util.function.BiFunction;

import core.common.app.network.ApiManager;
import core.common.app.network.api.service.LoginApi;
import core.common.app.network.state.LoadState;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import lib.wechat.sdk.open.api.WXAPI;
import lib.wechat.sdk.open.modelmsg.SendAuth;

/**
 * Login with WeChat: asks the WeChat app for an authorisation, which needs WeChat installed. The
 * code of its reply goes to the backend, which signs in the account bound to that WeChat user, or
 * answers NOT_BOUND with a WeChat token that the bind screens send along.
 */
public final class WxLoginHelper {
    /** The answer code of a WeChat user bound to no account yet. */
    public static final int NOT_BOUND = 2;
    /** The preference that holds the WeChat token of a sign-in waiting to be bound. */
    public static final String WX_TOKEN = "wx_token";

    public WxLoginHelper(Activity activity) {
    }

    public void login() {
        WXAPI api = ClandApplication.getWxApi();
        // Without the WeChat app the request can't be sent, so the user gets a toast and nothing
        // else happens.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort(R.string.wx_not_installed);
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // This scope asks WeChat for the user's basic profile as well as the sign-in.
        req.scope = "snsapi_userinfo";
        api.sendReq(req);
    }

    /** Sends the code WeChat replied with to the backend, then leaves the entry screen for home or the bind screen. */
    public static void signIn(Activity entry, String code) {
        ApiManager.callAccount(api -> api.wxLogin(new ThirdLoginData("wechat", null, code)), response -> {
            if (response.getSuccess()) {
                // A bound WeChat user is signed in straight away, and the home screen opens.
                keepSession(response.getData());
                entry.startActivity(new Intent(entry, MainActivity.class));
            } else if (response.getCode() == NOT_BOUND) {
                // Here the answer's data is the WeChat token. It is kept so that bind() can send
                // it once the user picks or enters an account.
                SPUtils.getInstance().put(WX_TOKEN, response.getData());
                entry.startActivity(new Intent(entry, LoginBindActivity.class));
            } else {
                ToastUtils.showShort(response.getMessage());
            }
            // The entry screen closes in every case, including after a failure toast.
            entry.finish();
        });
    }

    /**
     * Runs a bind of the pending WeChat sign-in, given the call with the WeChat token: LOADING while
     * it runs; once the account is bound the session is kept and result turns true, else the answer
     * says why.
     */
    public static Disposable bind(BiFunction<LoginApi, String, Observable<ResponseMessage>> call,
                                  MutableLiveData<LoadState> loadState, MutableLiveData<Boolean> loading,
                                  MutableLiveData<Boolean> result) {
        // Read when bind runs, so it is the token signIn stored last.
        String wxToken = SPUtils.getInstance().getString(WX_TOKEN);
        // Both are set before the call starts, so the screen shows progress at once. The answer
        // arrives on the main thread, where setValue is allowed.
        loadState.setValue(LoadState.LOADING);
        loading.setValue(true);
        return ApiManager.callAccount(api -> call.apply(api, wxToken), response -> {
            loading.setValue(false);
            if (response.getSuccess()) {
                keepSession(response.getData());
                ToastUtils.showShort(R.string.wx_bound);
            } else {
                ToastUtils.showShort(response.getMessage());
            }
            // callAccount also turns network failures into a failed answer, so ERROR and false
            // cover both refusals and lost connections.
            loadState.setValue(response.getSuccess() ? LoadState.SUCCESS : LoadState.ERROR);
            result.setValue(response.getSuccess());
        });
    }

    /** Keeps the session of a WeChat sign-in; the user's name comes with the profile. */
    public static void keepSession(String token) {
        SPUtils.getInstance().put(ApiManager.TOKEN, token);
        // WX_TOKEN is removed as well: once the session is kept, no sign-in is left waiting to be
        // bound.
        SPUtils.getInstance().remove(LoginCallback.USERNAME);
        SPUtils.getInstance().remove(WX_TOKEN);
    }
}
