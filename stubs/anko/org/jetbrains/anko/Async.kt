// Stand-in for anko-commons' doAsync/uiThread (org.jetbrains.anko), which is not served here.
// It holds only what fragment/moreapps/MoreAppsFragment.kt calls: `doAsync { ... uiThread { ... } }`
// with the Fragment as receiver. Written from that caller; not Anko's code.
package org.jetbrains.anko

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * The receiver of a doAsync block. It keeps the caller only weakly, so a slow task does not keep
 * a closed screen alive.
 */
class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val backgroundExecutor: ExecutorService = Executors.newCachedThreadPool { runnable ->
    Thread(runnable, "anko-doAsync").apply { isDaemon = true }
}

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/**
 * Runs task on a background thread. An exception thrown by the task is logged, not rethrown.
 */
fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return backgroundExecutor.submit<Unit> {
        try {
            context.task()
        } catch (t: Throwable) {
            Log.e("doAsync", "background task failed", t)
        }
    }
}

/**
 * Posts f to the main thread with the caller as argument. Returns false (and posts nothing) when
 * the caller is already gone.
 */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val receiver = weakRef.get() ?: return false
    mainHandler.post { f(receiver) }
    return true
}
