/*
 * Builds Handlers for a Looper, asynchronous where the platform allows, and wraps one built on the
 * main looper at load time.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainThreadHandler {
    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // the wrapper is only created here; the result is not stored
        val callback: MainThreadCallback? = runCatching {
            MainThreadHandlerWrapper(
                createHandler(Looper.getMainLooper())
            )
        }.getOrNull()
    }

    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        // From API 28 the static createAsync is invoked reflectively with a null receiver; older
        // releases try the (Looper, Callback, boolean) constructor with async set to true, else
        // fall back to a plain Handler.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        } else try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            ).newInstance(looper, null, true)
        } catch (_: NoSuchMethodException) {
            Handler(looper)
        }
    }
}
