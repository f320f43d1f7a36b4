/*
 * Installs a method call handler on CHANNEL for the given engine. Every call is answered through
 * result: startActivity calls by PageInfo.startActivity, and all others with notImplemented.
 */
package bridge

import androidx.activity.ComponentActivity
import com.obsalia.fanhandata.model.entity.PageInfo
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

/**
 * The channel through which the Dart side opens native pages: a "startActivity" call whose
 * arguments hold the page's "name" and its "params" becomes PageInfo.startActivity.
 */
object ChannelRegistrar {
    const val CHANNEL = "com.obsalia.fanhandata/page"
    const val START_ACTIVITY = "startActivity"

    @JvmStatic
    fun register(engine: FlutterEngine, activity: ComponentActivity) {
        MethodChannel(engine, CHANNEL).setMethodCallHandler { method, arguments, result ->
            if (method == START_ACTIVITY) {
                // Arguments that are not a map count as none. A missing or non-string name falls
                // back to an empty string, and params that are not a map become null.
                val page = arguments as? Map<*, *>
                // as? checks only that params is a Map. Its key and value types are not checked at
                // run time, hence the suppression.
                @Suppress("UNCHECKED_CAST")
                PageInfo(page?.get("name") as? String ?: "", page?.get("params") as? Map<String, Any>)
                    .startActivity(activity, result)
            } else {
                // Any other method name tells the Dart side that the method is not handled.
                result.notImplemented()
            }
        }
    }
}
