/*
 * Tells callers whether the device is online, reading the platform's connectivity service through
 * any Context.
 */
package app.ads

import android.content.Context
import android.net.ConnectivityManager

/** Whether the device has a connected network. */
fun Context.isInternetConnected(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // With no active network the left side is null, and null == true is false, so the answer is
    // false.
    return manager.activeNetworkInfo?.isConnected == true
}
