package app.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.i;

import app.base.BaseFragment;
import app.base.BaseFragmentHost;
import app.data.ItemRepository;
import app.model.Item;
import app.repository.ItemRepositoryImpl;

import com.drasatix.bangla.jokes.R;
import com.drasatix.code.ui.details.DetailsActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Shows the favorites of one table as a list. A row click opens details with the ids of every
 * listed row.
 */
public final class ListMakerFragment extends BaseFragment
        implements ListMakerView,
        ItemListAdapter.OnItemClickListener {
    public final LinkedHashMap viewCache;
    public ListMakerPresenter presenter;
    public ItemListAdapter adapter;
    public String title;
    public String table;
    public Bundle arguments;

    /**
     * Title and table start empty so that reading them before any arguments arrive never meets
     * null.
     */
    public ListMakerFragment() {
        super();
        this.title = "";
        this.table = "";
        this.viewCache = new LinkedHashMap();
    }

    @Override
    public final void K() {
        // Runs the superclass step first, then drops cached views so the next lookup finds them
        // afresh.
        super.K();
        this.clearViewCache();
    }

    @Override
    public final void S(final View view, final Bundle savedInstanceState) {
        l8.e.e(view, "view");
        // initialize the presenter with the repository.
        final ItemRepositoryImpl repository = new ItemRepositoryImpl();
        this.presenter = new ListMakerPresenter(repository);
        ListMakerPresenter presenter = this.presenter;

        // The view is attached before loading starts, so the callbacks can reach this fragment.
        presenter.view = this;
        this.arguments = this.c0();
        // parse the arguments.
        Log.d("ListMakerFragment", "parseArguments: " + this.arguments);
        if (this.arguments != null) {
            final Bundle argument = this.arguments;

            // String.valueOf turns a missing argument into the text "null" rather than a null
            // reference.
            this.title = String.valueOf(argument.getString("title"));
            this.table = String.valueOf(argument.getString("key_table"));
            final String column = argument.getString("key_column");
            final String columnValue = argument.getString("key_columnValue");
        }
        ((RecyclerView) this.findCachedView(R.id.recyclerView)).setHasFixedSize(true);
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.recyclerView);
        Context context = this.n();
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        RecyclerView recyclerView2 = (RecyclerView) this.findCachedView(R.id.recyclerView);
        androidx.recyclerview.widget.c_2 itemAnimator = new androidx.recyclerview.widget.c_2();
        recyclerView2.setItemAnimator(itemAnimator);
        Context context2 = this.n();
        i decoration = new i(context2);
        context2 = this.d0();
        Object sharedObject = d0.a_2.a;
        int resId = R.drawable.divider;
        Drawable drawable = d0.a_2.b_2.b(context2, resId);
        l8.e.b(drawable);
        decoration.a = drawable;
        ((RecyclerView) this.findCachedView(R.id.recyclerView)).g(decoration);
        // The listener is set before the adapter is attached, so every click reaches onItemClick.
        this.adapter = new ItemListAdapter();
        this.adapter.listener = this;
        ((RecyclerView) this.findCachedView(R.id.recyclerView)).setAdapter(this.adapter);
        presenter = this.presenter;
        if (presenter == null) {
            l8.e.h("presenter");
            throw null;
        }
        final String table = this.table;
        l8.e.e(table, "table");
        Log.d("GridMakerPresenter", "getFavorites() called with: table = ".concat(table));
        // Progress is shown before the request. Both FavoritesCallback outcomes hide it again.
        BaseFragmentHost fragmentHost = (ListMakerView) presenter.view;
        if (fragmentHost != null) {
            fragmentHost.showProgress();
        }

        // The result comes back through the callback, which passes the items to showItems.
        final FavoritesCallback callback = new FavoritesCallback(presenter);
        ItemRepository repository2 = presenter.repository;
        repository2.getFavorites(table, callback);
    }

    /**
     * Replaces all rows rather than appending. Nothing happens before the adapter exists.
     */
    @Override
    public final void showItems(final List<Item> items) {
        l8.e.e(items, "items");
        Log.d("ListMakerFragment", "onGetItems() called with: items = " + ((List) items).size());
        final ItemListAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.dataset.clear();
            adapter.dataset.addAll((Collection) items);
            adapter.d();
        }
    }

    @Override
    public final void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_list_maker;
    }

    // Always looks up and caches the recycler view, whatever id is passed.
    public final View findCachedView(final int id) {
        final LinkedHashMap viewCache = this.viewCache;
        final Integer key = R.id.recyclerView;

        // A null result is not cached, so a call made while W is null or lacks the view is retried
        // next time.
        View view = (View) viewCache.get(key);
        if (view == null) {
            view = W;
            if (view == null || (view = view.findViewById(R.id.recyclerView)) == null) {
                return null;
            }
            viewCache.put(key, view);
        }
        return view;
    }

    /**
     * Sends the ids of all rows in adapter order, so position indexes the same list. For example,
     * with rows a, b, c and a click on b, the ids are [a, b, c] and the position is 1.
     */
    @Override
    public final void onItemClick(final Item item,
                              final int position) {
        Log.d("ListMakerFragment", "onClickItem() called with: item = " + item + ", position = " + position);
        final int defaultPosition = DetailsActivity.DEFAULT_POSITION;

        Context context = this.d0();
        final String title = this.title;
        String table = this.table;
        final ArrayList items = new ArrayList();
        items.clear();
        final ItemListAdapter adapter = this.adapter;
        l8.e.b(adapter);
        final int itemCount = adapter.a();
        // With an itemCount of 0 the loop is skipped and an empty id list is sent.
        if (itemCount > 0) {
            int index = 0;
            while (true) {
                ItemListAdapter adapter2 = this.adapter;
                l8.e.b(adapter2);

                Item oneItem = adapter2.getItem(index);
                items.add(oneItem.id);
                if (index >= itemCount - 1) {
                    break;
                }
                ++index;
            }
        }
        DetailsActivity.Launcher.open(context, title, table, items, position);
    }

}
