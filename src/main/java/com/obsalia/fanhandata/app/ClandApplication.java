/*
 * Sets up process-wide services once when the application starts: crash reporting, the utility
 * library, a WeChat API instance registered under an app id, the global load-state callbacks,
 * default font injection and two library bootstraps. It publishes the application context and the
 * WeChat API through static fields, which stay null until onCreate has run. It also holds a single
 * AppExecutors instance for the process.
 */
package com.obsalia.fanhandata.app;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.kingja.loadsir.core.LoadSir;
import com.obsalia.fanhandata.R;
import com.tencent.bugly.crashreport.CrashReport;

import lib.app.module.common.AppExecutors;
import lib.app.module.state.callback.EmptyStateCallback;
import lib.app.module.state.callback.ErrorStateCallback;
import lib.app.module.state.callback.LoadingStateCallback;
import lib.app.sdk.SdkManager;
import lib.app.sdk.config.SdkConfig;
import lib.extras.core.Bootstrap;
import lib.wechat.sdk.open.api.WXAPI;
import lib.wechat.sdk.open.api.WXAPIImpl;
import lib.wechat.sdk.open.log.SdkLog;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public final class ClandApplication extends Application {

    public static Context appContext;
    public static WXAPI sWxApi;
    public final AppExecutors executors = new AppExecutors();

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed in attachBaseContext, which runs before onCreate, so classes held
        // in secondary dex files can be loaded by the setup code that follows.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Crash reporting is set up first in onCreate, so exceptions thrown by the later setup
        // steps can be reported; the strategy tags each report with the current version name.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        strategy.setAppVersion(AppUtils.getAppVersionName());
        strategy.setAppPackageName("com.example.app");
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);

        appContext = getApplicationContext();

        Utils.init(this);

        // Create the WeChat API instance and register the app id with it
        SdkLog.info("MicroMsg.PaySdk.WXFactory",
                new StringBuilder("createWXAPI, appId = ").append("YOUR_WECHAT_APP_ID").append(", checkSignature = ")
                .append(false).toString());
        WXAPIImpl api = new WXAPIImpl(this, "YOUR_WECHAT_APP_ID", false);
        sWxApi = api;

        api.registerApp("YOUR_WECHAT_APP_ID", 0L);

        // Registers the error, empty and loading state callbacks once for the whole process, and
        // screens that use LoadSir can only switch to states registered here.
        LoadSir.Builder builder = LoadSir.beginBuilder();
        builder.addCallback(new ErrorStateCallback());
        builder.addCallback(new EmptyStateCallback());
        builder.addCallback(new LoadingStateCallback());
        builder.commit();

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setFontAttrId(R.attr.fontPath)
                .build());

        Bootstrap.init();

        SdkManager.getInstance().application = this;
        SdkConfig.debug = false;
    }

    public static final Context getAppContext() {

        return appContext;
    }

    public static final WXAPI getWxApi() {

        return sWxApi;
    }

    public final AppExecutors getExecutors() {

        return executors;
    }
}
