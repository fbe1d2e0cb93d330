/*
 * Holds only a nullable context for the splash screen; it has no behaviour.
 */
package splashscreen

import android.content.Context

class SplashPresenter {
    var context: Context? = null
}
