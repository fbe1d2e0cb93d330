/*
 * Fragment-host view that can also display a list of items.
 */
package app.list;

import app.base.BaseFragmentHost;
import app.model.Item;

import java.util.List;

public interface ListMakerView extends BaseFragmentHost {
    void showItems(final List<Item> items);
}
