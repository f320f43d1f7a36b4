package core.common.app.network;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.obsalia.fanhandata.R;

import java.io.IOException;

import json.JsonHelper;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app. Its address is the system property "fanhan.server" when
 * set, else R.string.server_url; the signed-in session's token goes with every call.
 */
public final class ApiManager {
    /** The preference that holds the session token; empty when nobody is signed in. */
    public static final String TOKEN = "token";

    public static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(System.getProperty("fanhan.server", Utils.getApp().getString(R.string.server_url)))
            .client(new OkHttpClient.Builder().addInterceptor(ApiManager::addToken).build())
            .addConverterFactory(GsonConverterFactory.create(JsonHelper.gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();

    private ApiManager() {
    }

    private static Response addToken(Interceptor.Chain chain) throws IOException {
        String token = SPUtils.getInstance().getString(TOKEN);
        Request request = chain.request();
        if (!token.isEmpty()) {
            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
        }
        return chain.proceed(request);
    }
}
