/*
 * Satisfies MainThreadCallback by holding whichever Handler it is given.
 */
package app.handler

import android.os.Handler

class MainThreadHandlerWrapper(override val handler: Handler) : MainThreadCallback
