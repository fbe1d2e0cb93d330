/*
 * Hosts SettingsFragment as its whole content, themed by BaseActivity before anything is inflated.
 */
package app.settings

import android.os.Bundle
import app.base.BaseActivity
import com.drasatix.bangla.jokes.R

class SettingsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.settings)
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, SettingsFragment()).commit()
        }
    }
}
