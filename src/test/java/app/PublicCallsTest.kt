/*
 * Exercises four public helpers through their observable effects. These are TaskLoop's queue and
 * reference count, WidgetMeasurer's measure, layout and collect steps, the Handler from
 * MainThreadHandler.createHandler, and the order in which allViews walks a tree. Each test walks
 * one object through several steps and asserts after each.
 */
package app

import android.os.HandlerThread
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.core.widgets.ConstraintWidget
import androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour.FIXED
import androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer
import app.handler.MainThreadHandler
import app.measure.WidgetMeasurer
import app.tasks.Task
import app.tasks.TaskLoop
import n0.allViews
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** TaskLoop and WidgetMeasurer: no Android needed. */
class PublicCallsTest {
    /**
     * Counts shutdown calls instead of doing real work, so the test sees exactly when TaskLoop
     * triggers one.
     */
    private class Loop : TaskLoop() {
        var shutdowns = 0
        override fun shutdown() { shutdowns++ }
    }

    @Test
    fun taskLoopRunsInOrderAndShutsDownOnLastRelease() {
        val loop = Loop()
        val ran = mutableListOf<Int>()
        assertFalse(loop.runNextTask())
        (1..3).forEach { n -> loop.enqueue(object : Task<Unit> { override fun run() { ran += n } }) }
        // Three tasks give three trues, then false once the queue is empty; ran shows they ran
        // first in, first out.
        assertEquals(listOf(true, true, true, false), List(4) { loop.runNextTask() })
        assertEquals(listOf(1, 2, 3), ran)

        // One reference is 1 shl 32 in refCount, as the release from this value down to 0 shows.
        loop.refCount = 1L shl 32
        loop.release() // count reaches 0, but no shutdown was requested
        assertEquals(0L, loop.refCount)
        assertEquals(0, loop.shutdowns)
        // Two references: the first release leaves one, so shutdown waits for the second.
        loop.refCount = 2L shl 32
        loop.shutdownRequested = true
        val shutdownsPerRelease = List(2) { loop.release(); loop.shutdowns }
        assertEquals(listOf(0, 1), shutdownsPerRelease) // only the last release shuts down
    }

    @Test
    fun widgetMeasurerMeasuresLaysOutAndCollects() {
        val container = ConstraintWidgetContainer(0, 0, 100, 100)
        val measurer = WidgetMeasurer(container)
        // Both axes are MATCH_CONSTRAINT, but only the horizontal one is marked ratio-resolved,
        // with ratio 2.
        val widget = ConstraintWidget(0, 0, 10, 10).apply {
            horizontalDimensionBehaviour = MATCH_CONSTRAINT
            verticalDimensionBehaviour = MATCH_CONSTRAINT
            mDimensionRatio = 2f
            mResolvedMatchConstraintDefault[0] = ConstraintWidget.MATCH_CONSTRAINT_RATIO_RESOLVED
        }
        // fixed stays FIXED on both axes and tall is MATCH_CONSTRAINT only vertically, which is
        // what collectMatchConstrained later tells apart.
        val fixed = ConstraintWidget(0, 0, 5, 5)
        val tall = ConstraintWidget(0, 0, 5, 5).apply { verticalDimensionBehaviour = MATCH_CONSTRAINT }
        listOf(widget, fixed, tall).forEach(container::add)

        var seen = listOf<Any?>()
        var baseline = 7
        val sizer = WidgetMeasurer.Measurer { _, state ->
            seen = listOf(state.horizontalBehavior, state.verticalBehavior, state.width, state.height)
            state.measuredWidth = 40
            state.measuredHeight = 20
            state.baseline = baseline
            state.hasBaseline = true
            state.needsSolving = true
        }
        assertTrue(measurer.measure(1, widget, sizer))
        // The ratio-resolved axis arrives as FIXED with the widget's current width of 10, while
        // the vertical axis stays MATCH_CONSTRAINT.
        assertEquals(listOf(FIXED, MATCH_CONSTRAINT, 10, 10), seen) // only the resolved-ratio axis
        assertEquals(listOf(40, 20, 7, true), listOf(widget.width, widget.height, widget.baselineDistance, widget.hasBaseline()))
        // A zero baseline leaves the widget without one, even though the answer still sets
        // hasBaseline.
        baseline = 0
        measurer.measure(1, widget, sizer)
        assertFalse(widget.hasBaseline())

        // Set before layout and checked after it; the assert expects performLayout to keep both
        // minimums.
        container.minWidth = 50
        container.minHeight = 30
        measurer.performLayout(container, 0, 120, 200)
        assertEquals(listOf(120, 200, 50, 30), listOf(container.width, container.height, container.minWidth, container.minHeight))

        // A stale entry is added first, so the assert shows collectMatchConstrained clears the
        // list before adding.
        measurer.widgets += fixed
        measurer.collectMatchConstrained(container)
        // widget and tall each have a MATCH_CONSTRAINT axis and stay in the order they were added;
        // fixed has none and is gone.
        assertEquals(listOf(widget, tall), measurer.widgets)
    }
}

/** MainThreadHandler and allViews: a Looper and Views. */
@RunWith(RobolectricTestRunner::class)
class PublicCallsAndroidTest {
    @Test
    fun createHandlerRunsPostedWorkOnItsLooperAsynchronously() {
        val thread = HandlerThread("handler").apply { start() }
        val handler = MainThreadHandler.createHandler(thread.looper)
        var ranOn: Looper? = null
        handler.post { ranOn = Looper.myLooper() }
        // Robolectric keeps this looper paused, so the posted work runs only when idle is called.
        shadowOf(thread.looper).idle()
        assertSame(thread.looper, ranOn)
        val later = handler.obtainMessage()
        // The long delay keeps the message queued, so its flag is read before the message is
        // dispatched and recycled.
        handler.sendMessageDelayed(later, 60_000)
        assertTrue(later.isAsynchronous)
        thread.quit()
    }

    @Test
    fun allViewsWalksPreOrder() {
        val context = RuntimeEnvironment.getApplication()
        val a = LinearLayout(context)
        val a1 = TextView(context)
        val a2 = View(context)
        val b = TextView(context)
        val root = FrameLayout(context).apply {
            addView(a.apply { addView(a1); addView(a2) })
            addView(b)
        }
        // Pre-order lists each parent before its children, and all of a's subtree before b.
        assertEquals(listOf(root, a, a1, a2, b), sequence { allViews(root) }.toList())
    }
}
