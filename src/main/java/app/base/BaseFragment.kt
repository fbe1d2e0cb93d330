package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.o_2
import java.util.LinkedHashMap

abstract class BaseFragment : o_2(), BaseFragmentHost {

    /**
     * Emptied whenever K() runs, so cached views never outlive that call.
     */
    val viewCache: LinkedHashMap<Int, View> = LinkedHashMap()

    abstract fun getLayoutId(): Int

    /**
     * Final: subclasses only supply getLayoutId(). Passing false leaves attaching to the container
     * to the caller.
     */
    final override fun I(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(getLayoutId(), container, false)

    final override fun u() {
        (l() as BaseActivity?)
    }

    final override fun w() {
        (l() as BaseActivity?)
    }

    override fun K() {
        // U is set before the cache is cleared.
        U = true
        clearViewCache()
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

}
