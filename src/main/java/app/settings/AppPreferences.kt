/*
 * Lazily creates one AppPreferences under a lock, wrapping the app's private SharedPreferences
 * file named after the package plus a _preferences suffix. Contextor must hold a context first.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences
import app.core.Contextor

class AppPreferences {

    @JvmField
    val preferences: SharedPreferences

    init {
        val app = Contextor.getInstance().context
        preferences = app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE)
    }


    companion object {
        @JvmField
        var instance: AppPreferences? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): AppPreferences {
            if (instance == null) instance = AppPreferences()
            return instance!!
        }
    }
}
