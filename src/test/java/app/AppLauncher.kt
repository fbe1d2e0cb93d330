/*
 * Drives a real launch under Robolectric. idleUntil polls the main looper so that results posted
 * from other threads get run. launch builds the splash screen, waits for the Intent it starts,
 * then builds MainActivity from that Intent. show lays out each screen at a fixed size, prints its
 * visible texts and renders it to a PNG.
 */
package app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.drasatix.code.ui.main_act.MainActivity
import com.drasatix.code.ui.splash.SplashActivity
import n0.allViews
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Runs the main looper until [done] holds, giving work on other threads up to [millis] to post back. */
fun idleUntil(millis: Long = 20_000, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + millis
    // done is checked before any sleep, so an already-true condition returns at once; on timeout
    // the loop simply ends and the caller decides what to do.
    while (!done() && System.currentTimeMillis() < deadline) {
        Thread.sleep(10)
        // Runs everything queued on the paused main looper, including work other threads posted
        // since the last pass.
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/**
 * Starts the app as Android would: the splash screen, its loading, then the main screen. Prints
 * the texts each screen shows and saves a PNG of each under target/. Not a test: run it with
 * mvn test -Dtest=AppLauncher (see README).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @Test
    fun launch() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        show("splash", splash)
        val application = shadowOf(RuntimeEnvironment.getApplication())
        // Read before waiting, since the splash screen may start the next activity during setup
        // itself.
        var next = application.nextStartedActivity
        idleUntil {
            // Keeps the first Intent seen, because nextStartedActivity removes what it returns and
            // a later call would give null.
            next = next ?: application.nextStartedActivity
            next != null
        }
        checkNotNull(next) { "the splash screen never opened the main screen" }
        // Built from the splash screen's own Intent, so any extras it set reach MainActivity.
        show("main", Robolectric.buildActivity(MainActivity::class.java, next).setup().get())
    }

    private fun show(name: String, activity: Activity) {
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        println("== $name (${activity.title})")
        sequence { allViews(root) }.filterIsInstance<TextView>().filter { it.isShown && it.text.isNotEmpty() }
            .forEach { println("  " + it.text) }
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  saved target/$name.png")
    }
}
