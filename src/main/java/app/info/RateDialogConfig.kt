/*
 * Copies the Builder's three values into read-only fields once, so changing the Builder afterwards
 * does not affect an existing config.
 */
package app.info

import android.app.Activity

/** When the rate prompt may show: launches, days since the first launch, and connectivity. */
class RateDialogConfig(builder: Builder) {
    val installDays = builder.installDays
    val launchTimes = builder.launchTimes
    val onlyWhenConnected = builder.onlyWhenConnected

    fun show(activity: Activity) {
        RateDialog(activity).show()
    }

    class Builder {
        var installDays = 0
        var launchTimes = 0
        /**
         * By default no launches or days are required, but a connection is.
         */
        var onlyWhenConnected = true
    }
}
