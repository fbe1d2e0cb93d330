/*
 * Lists one table's items with a search filter. onViewCreated reads the title and table from the
 * arguments and builds the presenter, and onResume reloads through load. showItems refills the
 * adapter, and a tap passes the ids currently shown to the details screen. Subclasses such as
 * FavoriteFragment replace only load.
 */
package listing

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.list.ItemListAdapter
import app.list.ItemsCallback
import app.list.ListMakerPresenter
import app.list.ListMakerView
import app.model.Item
import app.repository.ItemRepositoryImpl
import com.drasatix.bangla.jokes.R
import com.drasatix.code.ui.details.DetailsActivity

/**
 * Every item of the table that its bundle names; a tap opens details on the listed ids.
 */
open class ListFragment : BaseFragment(), ListMakerView, ItemListAdapter.OnItemClickListener {
    lateinit var presenter: ListMakerPresenter
    val adapter = ItemListAdapter().also { it.listener = this }
    var title = ""
    var table = ""

    override fun getLayoutId() = R.layout.fragment_list_maker

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        title = arguments?.getString("title") ?: ""
        table = arguments?.getString("key_table") ?: ""
        setHasOptionsMenu(true)
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ListFragment.adapter
        }
        // Assigned here, before onResume calls load, which depends on it; the presenter holds this
        // fragment as its view.
        presenter = ListMakerPresenter(ItemRepositoryImpl()).also { it.view = this }
    }

    /** Loaded on every resume, so a favorite changed in details shows on return. */
    override fun onResume() {
        super.onResume()
        showProgress()
        load()
    }

    open fun load() {
        presenter.repository.getItems(table, ItemsCallback(presenter))
    }

    override fun showItems(items: List<Item>) {
        // Clearing and refilling keeps the same originalItems list object, which dataset then
        // points to.
        adapter.originalItems.clear()
        adapter.originalItems.addAll(items)
        adapter.dataset = adapter.originalItems
        adapter.notifyDataSetChanged()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_search, menu)
        (menu.findItem(R.id.mSearch).actionView as SearchView).setOnQueryTextListener(
            object : SearchView.OnQueryTextListener {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already runs on every text change.
                override fun onQueryTextSubmit(query: String) = false

                override fun onQueryTextChange(newText: String): Boolean {
                    adapter.filter.filter(newText)
                    return true
                }
            })
    }

    override fun onItemClick(item: Item?, position: Int) {
        // Built from dataset, so position and ids index the same list. With rows of ids 4, 9 and
        // 12, a tap at position 1 opens id 9, and the pager can still move to 4 and 12.
        val ids = ArrayList(adapter.dataset.map { it.id })
        DetailsActivity.Launcher.open(requireContext(), title, table, ids, position)
    }
}
