package favorite

import app.list.FavoritesCallback
import com.google.android.gms.internal.ads.hu0
import listing.ListFragment

/** The favorite items of the home list's table. */
class FavoriteFragment : ListFragment() {
    override fun load() {
        table = hu0.h()[0].getString("key_table")!!
        presenter.repository.getFavorites(table, FavoritesCallback(presenter))
    }
}
