/*
 * Application class for the Flutter host app. MultiDex is installed when the base context is
 * attached. onCreate then stores the instance in a static field and runs the startup steps in a
 * fixed order, ending with theme and MobSDK initialisation.
 */
package com.obsalia.fanhandata

import core.AppInitializer
import core.PrivacyChecker
import android.content.Context
import android.view.Gravity
import androidx.multidex.MultiDex
import com.blankj.utilcode.util.ToastUtils
import com.mob.MobSDK
import io.flutter.app.FlutterApplication
import theme.ThemeHelper

class ClandApplication : FlutterApplication(){
    companion object {
        lateinit var application: ClandApplication
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // This is assigned before any initializer runs, so the static field is already set while
        // they execute.
        application = this

        AppInitializer.init(this)
        ToastUtils.getDefaultMaker().setGravity(Gravity.TOP, 0, 50)
        initSetup()
        if (!PrivacyChecker.check()) {
            initDeferred()
        }
        ThemeHelper.init()
        MobSDK.init(this, "YOUR_APP_KEY", null)

    }
    fun initSetup() {
    }
    fun initDeferred() {
    }
}
