/*
 * Reuses ListFragment's screen but swaps its load step: it always reads the first bundle's table
 * and asks the repository for favorites only.
 */
package favorite

import app.list.FavoritesCallback
import listing.ListBundles
import listing.ListFragment

/** The favorite items of the home list's table. */
class FavoriteFragment : ListFragment() {
    override fun load() {
        table = ListBundles.create()[0].getString("key_table")!!
        presenter.repository.getFavorites(table, FavoritesCallback(presenter))
    }
}
