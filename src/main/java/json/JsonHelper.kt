/*
 * Shares one default-configured Gson across the app; a Gson instance can be reused from any
 * thread.
 */
package json

import com.google.gson.Gson

/**
 * The one Gson the app reads and writes its JSON with.
 */
object JsonHelper {
    private val gson = Gson()

    @JvmStatic
    fun gson(): Gson = gson
}
