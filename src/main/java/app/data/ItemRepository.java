/*
 * Contract for item storage: list reads and favorite writes report through callbacks, while
 * getItem returns its row directly. Every call names its table.
 */
package app.data;

import app.list.FavoritesCallback;
import app.list.ItemsCallback;
import app.model.Item;
import callback.UpdateCallback;

/**
 * The stored items, one table per list.
 */
public interface ItemRepository {
    void getItems(String table, ItemsCallback callback);

    void getFavorites(String table, FavoritesCallback callback);

    Item getItem(String table, int id);

    void updateFavorite(String table, int id, int favorite, UpdateCallback callback);
}
