/*
 * Builds and shows an AlertDialog whose two button listeners receive this object and the context;
 * the rate button's listener also gets the app's package name.
 */
package app.info

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.drasatix.bangla.jokes.R

/** The rate prompt: "Rate now" opens the store, "Later" counts the launches again. */
class RateDialog(val context: Context) {
    /**
     * Returns the dialog after show, so it is already on screen.
     */
    fun show(): AlertDialog = AlertDialog.Builder(context)
        .setTitle(R.string.rate_title)
        .setMessage(R.string.rate_message)
        .setPositiveButton(R.string.rate_now, RateNowListener(this, context, context.packageName))
        .setNegativeButton(R.string.rate_later, RemindLaterListener(this, context))
        .show()
}
