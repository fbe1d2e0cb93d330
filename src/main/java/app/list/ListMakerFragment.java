/*
 * Fragment that shows a table's rows in a vertical list and opens a details screen on tap. On view
 * creation it builds a presenter over a new repository, reads the title and table from its
 * arguments, sets up the recycler view and adapter, then requests the table's favorites; the
 * result comes back through a FavoritesCallback into showItems. Taps collect every loaded item's
 * id and pass them, with the tapped position, to the details launcher. The recycler view is found
 * once and cached until the view is destroyed.
 */
package app.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.base.BaseFragmentHost;
import app.data.ItemRepository;
import app.model.Item;
import app.repository.ItemRepositoryImpl;

import com.drasatix.bangla.jokes.R;
import com.drasatix.code.ui.details.DetailsActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

public final class ListMakerFragment extends BaseFragment
        implements ListMakerView,
        ItemListAdapter.OnItemClickListener {
    /**
     * Maps view id to view; only the recycler view is ever stored, by findCachedView.
     */
    public final LinkedHashMap viewCache;
    public ListMakerPresenter presenter;
    public ItemListAdapter adapter;
    public String title;
    public String table;
    public Bundle arguments;

    public ListMakerFragment() {
        super();
        // Defaults kept when the fragment has no arguments bundle.
        this.title = "";
        this.table = "";
        this.viewCache = new LinkedHashMap();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the cache here keeps a recreated view from reusing the recycler view of the
        // destroyed hierarchy.
        this.clearViewCache();
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // initialize the presenter with the repository.
        final ItemRepositoryImpl repository = new ItemRepositoryImpl();
        this.presenter = new ListMakerPresenter(repository);
        ListMakerPresenter presenter = this.presenter;

        // The view must be set before the favorites request below, or the progress indicator is
        // never shown and the result is not delivered.
        presenter.view = this;
        this.arguments = this.getArguments();
        // parse the arguments.
        Log.d("ListMakerFragment", "parseArguments: " + this.arguments);
        if (this.arguments != null) {
            final Bundle argument = this.arguments;

            // A missing key gives the text "null" through String.valueOf, replacing the empty
            // default.
            this.title = String.valueOf(argument.getString("title"));
            this.table = String.valueOf(argument.getString("key_table"));
        }
        ((RecyclerView) this.findCachedView(R.id.recyclerView)).setHasFixedSize(true);
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.recyclerView);
        Context context = this.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        RecyclerView recyclerView2 = (RecyclerView) this.findCachedView(R.id.recyclerView);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView2.setItemAnimator(itemAnimator);
        Context context2 = this.getContext();
        DividerItemDecoration decoration = new DividerItemDecoration(context2, DividerItemDecoration.VERTICAL);
        // requireContext throws if the fragment is detached, unlike getContext above.
        context2 = this.requireContext();
        int resId = R.drawable.divider;
        Drawable drawable = ContextCompat.getDrawable(context2, resId);
        // Fails at once if the divider drawable cannot be loaded.
        Intrinsics.checkNotNull(drawable);
        decoration.setDrawable(drawable);
        ((RecyclerView) this.findCachedView(R.id.recyclerView)).addItemDecoration(decoration);
        this.adapter = new ItemListAdapter();
        // The fragment itself receives row taps through onItemClick.
        this.adapter.listener = this;
        ((RecyclerView) this.findCachedView(R.id.recyclerView)).setAdapter(this.adapter);
        presenter = this.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        // The presenter's favorites request is performed inline: show progress, then hand the
        // table and a callback to the repository, and that callback hides progress and calls
        // showItems.
        final String table = this.table;
        Intrinsics.checkNotNullParameter(table, "table");
        Log.d("GridMakerPresenter", "getFavorites() called with: table = ".concat(table));
        BaseFragmentHost fragmentHost = (ListMakerView) presenter.view;
        if (fragmentHost != null) {
            fragmentHost.showProgress();
        }

        final FavoritesCallback callback = new FavoritesCallback(presenter);
        ItemRepository repository2 = presenter.repository;
        repository2.getFavorites(table, callback);
    }

    @Override
    public final void showItems(final List<Item> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        Log.d("ListMakerFragment", "onGetItems() called with: items = " + ((List) items).size());
        final ItemListAdapter adapter = this.adapter;
        // Items arriving before the adapter exists are dropped.
        if (adapter != null) {
            // The dataset is replaced wholesale, so a second delivery overwrites rather than
            // appends; notifyDataSetChanged rebinds every row.
            adapter.dataset.clear();
            adapter.dataset.addAll((Collection) items);
            adapter.notifyDataSetChanged();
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

        // A null result is not cached, so a call made while getView() is null or lacks the view is retried
        // next time.
        View view = (View) viewCache.get(key);
        if (view == null) {
            view = getView();
            if (view == null || (view = view.findViewById(R.id.recyclerView)) == null) {
                return null;
            }
            viewCache.put(key, view);
        }
        return view;
    }

    @Override
    public final void onItemClick(final Item item,
                              final int position) {
        Log.d("ListMakerFragment", "onClickItem() called with: item = " + item + ", position = " + position);
        final int defaultPosition = DetailsActivity.DEFAULT_POSITION;

        Context context = this.requireContext();
        final String title = this.title;
        String table = this.table;
        // Collects the id of every row currently in the adapter, in display order, to pass to the
        // details screen.
        final ArrayList items = new ArrayList();
        items.clear();
        final ItemListAdapter adapter = this.adapter;
        Intrinsics.checkNotNull(adapter);
        final int itemCount = adapter.getItemCount();
        // With itemCount 3 the loop reads indices 0, 1 and 2 and stops when index reaches
        // itemCount - 1; an empty adapter adds nothing.
        if (itemCount > 0) {
            int index = 0;
            while (true) {
                ItemListAdapter adapter2 = this.adapter;
                Intrinsics.checkNotNull(adapter2);

                Item oneItem = adapter2.getItem(index);
                items.add(oneItem.id);
                if (index >= itemCount - 1) {
                    break;
                }
                ++index;
            }
        }
        // Only the ids and the tapped position are passed on; the tapped Item itself is logged but
        // not forwarded.
        DetailsActivity.Launcher.open(context, title, table, items, position);
    }

}
