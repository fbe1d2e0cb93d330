/*
 * Resolves the preference key strings from app resources once, on first access, so every caller
 * compares against the same values.
 */
package app.settings

import android.content.res.Resources
import app.core.Contextor
import com.drasatix.bangla.jokes.R

object PreferenceKeys {
    val keyLanguage: String
    val keyTheme: String
    val keyAbout: String
    val keyMoreApps: String
    val keyResetAll: String
    val keyDeveloper: String
    val keyRate: String
    val keyShare: String
    val keyFeedback: String
    val keyPrivacyPolicy: String

    val keyDevOption: String
    val keyCatAdvancedSettings: String
    val keyIsPro: String

    /**
     * This runs a single time, when any key is first used, so Contextor must already hold a
     * context by then. The values stay fixed afterwards, even if resources later resolve
     * differently.
     */
    init {
        val rs: Resources = Contextor.getInstance().context.getResources()
        keyLanguage = rs.getString(R.string.pfLanguage)
        keyTheme = rs.getString(R.string.pfTheme)
        keyAbout = rs.getString(R.string.pfAbout)
        keyMoreApps = rs.getString(R.string.pfMoreApps)
        keyResetAll = rs.getString(R.string.pfResetAll)
        keyDeveloper = rs.getString(R.string.pfDeveloper)
        keyRate = rs.getString(R.string.pfRate)
        keyShare = rs.getString(R.string.pfShare)
        keyFeedback = rs.getString(R.string.pfFeedback)
        keyPrivacyPolicy = rs.getString(R.string.pfPrivacyPolicy)

        keyDevOption = rs.getString(R.string.pfDevOption)
        keyCatAdvancedSettings = rs.getString(R.string.pfCatAdvanceSettings)
        keyIsPro = rs.getString(R.string.pfIsPro)
    }
}
