package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import java.util.LinkedHashMap

abstract class BaseFragment : Fragment(), BaseFragmentHost {

    /**
     * Emptied whenever onDestroyView() runs, so cached views never outlive that call.
     */
    val viewCache: LinkedHashMap<Int, View> = LinkedHashMap()

    abstract fun getLayoutId(): Int

    /**
     * Final: subclasses only supply getLayoutId(). Passing false leaves attaching to the container
     * to the caller.
     */
    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(getLayoutId(), container, false)

    final override fun showProgress() {
        (activity as BaseActivity?)
    }

    final override fun hideProgress() {
        (activity as BaseActivity?)
    }

    override fun onDestroyView() {
        // The fragment's own step runs before the cache is cleared.
        super.onDestroyView()
        clearViewCache()
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

}
