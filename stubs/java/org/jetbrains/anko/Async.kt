// Stand-in for anko-commons: doAsync runs its task on a worker thread, uiThread posts to the main thread.
package org.jetbrains.anko

import android.os.Handler
import android.os.Looper
import android.support.v4.app.Fragment
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.Future

class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val executor = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return executor.submit<Unit> { context.task() }
}

/** Runs [f] on the main thread unless the receiver is gone (or is a detached Fragment) by then. */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    if (weakRef.get() == null) return false
    mainHandler.post {
        val receiver = weakRef.get() ?: return@post
        if (receiver is Fragment && (receiver.isDetached || receiver.activity == null)) return@post
        f(receiver)
    }
    return true
}
