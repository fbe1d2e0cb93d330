package app.base

import android.view.View
import app.settings.Settings
import java.util.LinkedHashMap

abstract class BasePreferenceFragment : androidx.preference.b_2(),
    BaseFragmentHost {

    val viewCache: LinkedHashMap<Int, View> = LinkedHashMap()

    override fun l0() {}

    override fun K() {
        super.K()
        clearViewCache()
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    val baseActivity: BaseActivity?
        get() = l()?.let { it as BaseActivity }

    /**
     * Never null. Without an activity, a fresh Settings() is returned that is not the activity's
     * own.
     */
    val settings: Settings
        get() = baseActivity?.let {
            baseActivity!!.settings
        } ?: run {
            // Fallback: return default settings
            Settings()
        }

    fun recreateActivity() {
        // Does nothing when there is no activity.
        baseActivity?.recreate()
    }

}
