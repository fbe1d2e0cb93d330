/*
 * getItem logs and then reads one row synchronously on the calling thread, returning null when the
 * id has no row. ItemPageListener calls it for each selected page.
 */
package pager;

import android.util.Log;

import app.base.BasePresenter;
import app.data.ItemRepository;
import app.model.Item;

import com.drasatix.code.ui.details.DetailsActivity;

/**
 * Loads the items that the details screen shows and hands favorite writes to the repository.
 */
public final class ItemDetailsPresenter extends BasePresenter<DetailsActivity> {
    public final ItemRepository repository;

    public ItemDetailsPresenter(final ItemRepository repository) {
        this.repository = repository;
    }

    public final Item getItem(final String table, final int id) {
        Log.d("ItemDetailsPresenter", "getItem() called with: table = " + table + ", id = " + id);
        // Exceptions from the read are not caught here, so they reach the caller.
        return repository.getItem(table, id);
    }
}
