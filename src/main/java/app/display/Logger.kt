package app.display

import android.util.Log

/**
 * The app's log calls, on android.util.Log. log/debug/d/logDebug write at debug level,
 * info/logInfo at info level, error/e at error level. Java calls them statically.
 */
object Logger {

    @JvmStatic
    fun log(tag: String?, msg: String?) {
        Log.d(tag, msg ?: "null")
    }

    @JvmStatic
    fun debug(tag: String?, msg: String?) = log(tag, msg)

    @JvmStatic
    fun d(tag: String?, msg: String?) = log(tag, msg)

    @JvmStatic
    fun logDebug(tag: String?, msg: String?) = log(tag, msg)

    @JvmStatic
    fun info(tag: String?, msg: String?) {
        Log.i(tag, msg ?: "null")
    }

    @JvmStatic
    fun logInfo(tag: String?, msg: String?) = info(tag, msg)

    @JvmStatic
    fun error(tag: String?, msg: String?) {
        Log.e(tag, msg ?: "null")
    }

    @JvmStatic
    fun e(tag: String?, msg: String?) = error(tag, msg)
}
