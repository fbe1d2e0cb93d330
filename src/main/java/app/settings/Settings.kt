/*
 * Thin wrapper over the shared AppPreferences; saveSelectedMenu stores a menu id with an
 * asynchronous apply.
 */
package app.settings

class Settings {
    val appPreferences: AppPreferences = AppPreferences.getInstance()

    fun saveSelectedMenu(id: Int) {
        appPreferences.preferences.edit().putInt("selectedMenu", id).apply()
    }
}
