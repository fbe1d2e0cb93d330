/*
 * Base preference screen that empties its view cache when its view is destroyed. It reaches its
 * host activity for settings and for recreating the screen.
 */
package app.base

import android.os.Bundle
import android.view.View
import app.settings.Settings
import java.util.LinkedHashMap

abstract class BasePreferenceFragment : androidx.preference.PreferenceFragmentCompat(),
    BaseFragmentHost {

    val viewCache: LinkedHashMap<Int, View> = LinkedHashMap()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {}

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * This is null while the fragment is detached, and a host that is not a BaseActivity makes the
     * cast throw.
     */
    val baseActivity: BaseActivity?
        get() = activity?.let { it as BaseActivity }

    val settings: Settings
        get() = baseActivity?.let {
            baseActivity!!.settings
        } ?: run {
            // Fallback: return default settings
            Settings()
        }

    /**
     * Does nothing while the fragment is not attached to an activity.
     */
    fun recreateActivity() {
        baseActivity?.recreate()
    }

}
