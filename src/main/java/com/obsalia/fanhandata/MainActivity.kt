/*
 * Activity that hosts the Flutter UI. onCreate keeps the screen awake, passes the launch intent to
 * the push receiver plugin, and queues StartupTasks.run for the main thread's first idle moment.
 * configureFlutterEngine registers the generated plugins first and then the app's own channels.
 * onConfigurationChanged refreshes the theme when the night-mode bits change.
 */
package com.obsalia.fanhandata

import util.AppLog
import android.content.res.Configuration
import android.os.Bundle
import android.os.Looper
import android.view.WindowManager
import bridge.ChannelRegistrar
import bridge.StartupTasks
import com.mob.mobpush_plugin.MobpushReceiverPlugin
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.GeneratedPluginRegistrant
import theme.ThemeHelper

class MainActivity : FlutterActivity(){

  override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
    GeneratedPluginRegistrant.registerWith(flutterEngine)
    ChannelRegistrar.register(flutterEngine, this)

  }

  // 主线程空闲时执行一次；返回 false 表示执行后移除。
  fun scheduleIdleSetup() {
    Looper.myQueue().addIdleHandler {
      StartupTasks.run(this, true)
      false
    }
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    AppLog.log(newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK)
    val mode = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK
    when (mode) {
      // UI_MODE_NIGHT_UNDEFINED matches neither branch, so it leaves the theme as it is.
      Configuration.UI_MODE_NIGHT_YES,Configuration.UI_MODE_NIGHT_NO ->{
        ThemeHelper.refresh()
      }
    }
  }
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    MobpushReceiverPlugin.getPushParam(intent)
    // Setup is deferred to an idle callback so it runs after onCreate has returned, not during it.
    scheduleIdleSetup()
  }
}
