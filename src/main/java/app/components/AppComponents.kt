/*
 * Holds a reference to the AppInfo object under the name service.
 */
package app.components

import app.core.Contextor
import app.info.AppInfo

class AppComponents {
    val service = AppInfo
}
