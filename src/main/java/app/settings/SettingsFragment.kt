/*
 * Builds the preference screen from R.xml.preferences and binds handlers by key. A key the XML
 * lacks is skipped, because findPreference returns null and the safe calls do nothing. onClick
 * binds a click action, and start launches an intent without letting a missing handler app end the
 * screen.
 */
package app.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import app.base.BasePreferenceFragment
import app.info.AppInfo
import com.drasatix.bangla.jokes.R
import com.drasatix.code.ui.main_act.MainActivity

/**
 * The settings screen: each entry keyed by PreferenceKeys does what its title says. A theme or
 * language change restarts the main screen on its next resume.
 */
class SettingsFragment : BasePreferenceFragment() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences, rootKey)
        for (key in listOf(PreferenceKeys.keyTheme, PreferenceKeys.keyLanguage)) {
            findPreference<Preference>(key)?.setOnPreferenceChangeListener { _, _ ->
                MainActivity.shouldRestart = true
                // Posted, so the rebuild runs after this listener returns true and the preference
                // has stored its new value. With no view attached, nothing is recreated.
                view?.post { recreateActivity() }
                true
            }
        }
        onClick(PreferenceKeys.keyAbout) {
            AlertDialog.Builder(requireContext()).setTitle(AppInfo.appTitle)
                .setMessage(getString(R.string.version_, AppInfo.versionName))
                .setPositiveButton(android.R.string.ok, null).show()
        }
        // market: links need an app that handles that scheme, such as a store app.
        onClick(PreferenceKeys.keyMoreApps) { view("market://search?q=pub:" + AppInfo.developerCode) }
        onClick(PreferenceKeys.keyDeveloper) { view("market://dev?id=" + AppInfo.developerCode) }
        onClick(PreferenceKeys.keyRate) { view(AppInfo.storeUrl) }
        onClick(PreferenceKeys.keyPrivacyPolicy) { view(getString(R.string.privacy_policy_url)) }
        onClick(PreferenceKeys.keyShare) {
            val send = Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, AppInfo.promoText + " " + AppInfo.storeUrl)
            start(Intent.createChooser(send, getString(R.string.share)))
        }
        onClick(PreferenceKeys.keyFeedback) {
            // SENDTO with a mailto URI limits the choice to mail apps and fills in the recipient.
            start(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + AppInfo.developerEmail))
                .putExtra(Intent.EXTRA_SUBJECT, AppInfo.appTitle))
        }
        onClick(PreferenceKeys.keyResetAll) {
            // Every stored choice goes back to its default; the purchase flag is not a choice.
            val preferences = settings.appPreferences.preferences
            val editor = preferences.edit()
            // For example, stored theme, language and keyIsPro entries leave only keyIsPro once
            // the edit is applied.
            preferences.all.keys.filter { it != PreferenceKeys.keyIsPro }.forEach { editor.remove(it) }
            // apply writes to disk in the background but updates the in-memory values at once, so
            // the recreated screen already reads the defaults.
            editor.apply()
            MainActivity.shouldRestart = true
            recreateActivity()
        }
    }

    private fun onClick(key: String, action: () -> Unit) {
        findPreference<Preference>(key)?.setOnPreferenceClickListener {
            action()
            true
        }
    }

    private fun view(link: String) = start(Intent(Intent.ACTION_VIEW, Uri.parse(link)))

    private fun start(intent: Intent) {
        try {
            // startActivity throws ActivityNotFoundException when no app handles the intent;
            // catching it here keeps such a click from crashing the screen.
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Required overrides; this screen has no progress indicator, so both do nothing.
     */
    override fun showProgress() {}

    override fun hideProgress() {}
}
