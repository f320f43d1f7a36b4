/*
 * Builds one Retrofit instance, when the class is first used, with JsonHelper's Gson and RxJava 2
 * call adapters, and hands out service interfaces from it. Every request passes the addToken
 * interceptor, which reads the token preference when the request is sent, so signing in or out
 * takes effect without rebuilding the client. callAccount is the shared path for LoginApi calls:
 * it runs the call on the io scheduler, switches to the main thread and turns any error into a
 * failed ResponseMessage. Callers therefore handle only one kind of answer. loadProject returns a
 * LiveData that gets the project only if it arrives.
 */
package core.common.app.network;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.obsalia.fanhandata.R;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.obsalia.fanhandata.model.entity.ProjectBean;
import com.obsalia.fanhandata.model.entity.ResponseMessage;

import java.io.IOException;
import java.util.function.Function;

import core.common.app.network.api.service.LoginApi;
import core.module.app.network.api.service.ApiService;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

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

    /**
     * The address is read once, when the class loads. Relative paths such as "api/user/login"
     * resolve against it, so later changes to the property do not reach this client.
     */
    public static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(System.getProperty("fanhan.server", Utils.getApp().getString(R.string.server_url)))
            .client(new OkHttpClient.Builder().addInterceptor(ApiManager::addToken).build())
            .addConverterFactory(GsonConverterFactory.create(JsonHelper.gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();

    private ApiManager() {
    }

    public static <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /** The project with that id, loaded off the main thread; stays without a value if it can't be had. */
    public static LiveData<ProjectBean> loadProject(String id) {
        MutableLiveData<ProjectBean> project = new MutableLiveData<>();
        // The answer is handled on the io thread, so postValue is used instead of setValue.
        create(ApiService.class).getProject(id).subscribeOn(Schedulers.io()).subscribe(response -> {
            if (response.getProject() != null) {
                project.postValue(response.getProject());
            }
        }, error -> { });
        return project;
    }

    /**
     * Runs an account call off the main thread; its answer, or a network error as a failed
     * answer, reaches onAnswer on the main thread.
     */
    public static Disposable callAccount(Function<LoginApi, Observable<ResponseMessage>> request,
                                         Consumer<ResponseMessage> onAnswer) {
        // Each call makes a new LoginApi proxy from the shared Retrofit instance.
        return request.apply(retrofit.create(LoginApi.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturnItem(new ResponseMessage(-1, Utils.getApp().getString(R.string.network_error), false, null))
                .subscribe(onAnswer);
    }

    private static Response addToken(Interceptor.Chain chain) throws IOException {
        String token = SPUtils.getInstance().getString(TOKEN);
        Request request = chain.request();
        // The header is added only when a token is stored; otherwise the request goes out without
        // Authorization.
        if (!token.isEmpty()) {
            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
        }
        return chain.proceed(request);
    }
}
