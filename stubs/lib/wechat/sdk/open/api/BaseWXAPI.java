/*
 * Plain stand-in for the WeChat open SDK (a sign-in service, not rebuilt here). No WeChat app is
 * on these machines: the API reports one installed only after a test or run calls installWeChat.
 * Then a sign-in request gets an authorisation code for the WeChat user signed in there from
 * WeChat's servers (their stand-in lives in the backend stand-in) and delivers it, as WeChat
 * does, to the app's activity <package>.wxapi.WXEntryActivity. It signs nobody in to the app.
 */
package lib.wechat.sdk.open.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import lib.wechat.sdk.open.modelmsg.SendAuth;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseWXAPI implements WXAPI {
    private static final String EXTRA_ERR_CODE = "wechat.errCode";
    private static final String EXTRA_CODE = "wechat.code";
    private static String weChatServer;
    private static String weChatUser;

    protected final Context context;
    protected final String appId;

    BaseWXAPI(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    /**
     * Puts the WeChat app on this phone, with that user signed in to it and WeChat's servers at
     * that address; a null user takes it off again.
     */
    public static void installWeChat(String server, String user) {
        weChatServer = server;
        weChatUser = user;
    }

    public boolean registerApp(String appId, long flags) {
        return isWXAppInstalled();
    }

    @Override
    public boolean isWXAppInstalled() {
        return weChatUser != null;
    }

    @Override
    public boolean sendReq(SendAuth.Req req) {
        if (!isWXAppInstalled()) {
            return false;
        }
        JSONObject grant = new JSONObject();
        try {
            grant.put("appid", appId).put("user", weChatUser).put("scope", req.scope);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Request request = new Request.Builder().url(weChatServer + "wechat/authorize")
                .post(RequestBody.create(MediaType.get("application/json"), grant.toString())).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject answer = new JSONObject(response.body().string());
                    reply(answer.getBoolean("success") ? answer.getString("data") : null);
                } catch (JSONException e) {
                    reply(null);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                reply(null);
            }
        });
        return true;
    }

    /** Starts the app's WeChat entry activity with the code, or with an error when there is none. */
    private void reply(String code) {
        Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_ERR_CODE, code == null ? SendAuth.Resp.ERR_COMM : SendAuth.Resp.ERR_OK)
                .putExtra(EXTRA_CODE, code);
        new Handler(Looper.getMainLooper()).post(() -> context.startActivity(intent));
    }

    @Override
    public boolean handleIntent(Intent intent, WXAPIEventHandler handler) {
        if (!intent.hasExtra(EXTRA_ERR_CODE)) {
            return false;
        }
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, SendAuth.Resp.ERR_COMM);
        resp.code = intent.getStringExtra(EXTRA_CODE);
        handler.onResp(resp);
        return true;
    }
}
