/*
 * Implementers only have to supply the Handler that receives the work.
 */
package app.handler

import android.os.Handler

/** Work handed back to the main thread. */
interface MainThreadCallback {
    val handler: Handler
}
