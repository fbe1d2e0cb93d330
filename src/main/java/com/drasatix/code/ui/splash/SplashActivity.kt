/*
 * Shows the splash layout with the app version, seeds first-run locale and theme preferences, and
 * runs the app loader on a background thread. Coroutines run on the main dispatcher tied to a Job
 * that is created in onCreate and cancelled in onDestroy, so leaving the screen cancels loading.
 * When the SplashView callback open() fires, it starts MainActivity and finishes the splash so it
 * is left off the back stack.
 */
package com.drasatix.code.ui.splash

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.SplashBinding
import com.drasatix.bangla.jokes.R
import com.drasatix.code.ui.main_act.MainActivity
import app.base.BaseActivity
import app.settings.PreferenceKeys
import splashscreen.SplashPresenter
import splashscreen.SplashView
import app.info.AppInfo
import utils.AppLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import kotlin.coroutines.CoroutineContext

class SplashActivity : BaseActivity(), SplashView, CoroutineScope {

    private lateinit var binding: SplashBinding

    private lateinit var presenter: SplashPresenter

    private lateinit var job: Job

    /**
     * Reads job on each access, so job must be set before the first launch call.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    protected override fun initTheme() {
        Log.d("SplashActivity", "initTheme: ")

        // Only the stored value "Dark" changes the theme; a missing key falls back to "Light",
        // which keeps the default splash theme.
        prefUtils.appPreferences.preferences.getString(PreferenceKeys.keyTheme, "Light")!!.let {
            if (it == "Dark") {
                setTheme(R.style.SplashActivityTheme_Dark)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        layoutInflater.inflate(R.layout.activity_splash, null, false).apply {

            // Each required view is looked up by hand, and a missing one fails at once with its
            // resource name in the message.
            val ivSplashLogo = findViewById<ImageView>(R.id.ivSplashLogo)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(resources.getResourceName(R.id.ivSplashLogo))
                )
            val tvTitle = findViewById<TextView>(R.id.tvTitle)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(resources.getResourceName(R.id.tvTitle))
                )
            val tvVersionName = findViewById<TextView>(R.id.tvVersionName)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(resources.getResourceName(R.id.tvVersionName))
                )

            // The inflated root must be a ConstraintLayout, or this cast throws.
            binding = SplashBinding(
                this as ConstraintLayout,
                ivSplashLogo,
                tvTitle,
                tvVersionName,
            )
            setContentView(this)


            presenter = SplashPresenter().apply { context = this@SplashActivity }

            with(prefUtils.appPreferences) {

                // Runs only on the very first start; the flag is cleared at the end of the block.
                if (this.preferences.getBoolean("isFirstOpen", true)) {
                    Log.d("SplashActivity", "onFirstOpen() called")
                    // Default locale and theme depend on the app flavor
                    when ("banglaJokes".lowercase(Locale.ROOT)) {
                        "englishJokes".lowercase(Locale.ROOT) -> {
                            this.preferences.edit().putString("locale", "en").apply()
                        }

                        "banglaJokes".lowercase(Locale.ROOT) -> {
                            this.preferences.edit().putString("locale", "bn").apply()
                            prefUtils.appPreferences.preferences.edit()
                                .putString(PreferenceKeys.keyTheme, "Dark").apply()
                        }

                        "banglaSms".lowercase(Locale.ROOT) -> {
                            this.preferences.edit().putString("locale", "bn").apply()
                        }
                    }
                    this.preferences.edit().putBoolean("isFirstOpen", false).apply()
                }


            }

            // Reset on every start, so MainActivity reads true unless something changes it in
            // between.
            prefUtils.appPreferences.preferences.edit().putBoolean("isIntertialActive", true).apply()
            apply {
                binding.version.text = getString(R.string.version_, AppInfo.versionName)
            }

            // Created just before launch, because coroutineContext needs it and the lateinit would
            // throw if it were still unset.
            job = Job()
            launch {
                val appLoader = AppLoader(this@SplashActivity)
                // load() runs on the IO dispatcher, keeping the main thread free while the splash
                // is shown.
                withContext(Dispatchers.IO) {
                    appLoader.load()
                }
            }
        }

    }

    override fun onDestroy() {
        // Cancelling the job cancels the loader coroutine, so it does not keep running after the
        // splash is gone.
        job.cancel()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }


    override fun open() {
        Log.d(
            "MainActivity", "open() called with: context = $this, parent = null"
        )
        val b = Bundle().apply {
            putString("parent", null)
        }
        startActivity(
            Intent(
                this, MainActivity::class.java
            ).apply {
                putExtras(b)
            }
        )
        // Finishing the splash keeps Back in MainActivity from returning to it.
        finish()
    }

    val maxRetries: Int = 2
}
