package n0

import android.view.View
import android.view.ViewGroup
import kotlin.sequences.SequenceScope

/**
 * Pre-order walk: the root first, then each child's subtree in index order.
 */
public suspend fun SequenceScope<View>.allViews(view: View) {
    yield(view)       // include root
    if (view is ViewGroup) {
        yieldAll(sequence {
            // each child followed by its own subtree
            for (index in 0 until view.childCount) {
                // Children are read lazily, when the sequence is consumed.
                allViews(view.getChildAt(index))
            }
        })
    }
}
