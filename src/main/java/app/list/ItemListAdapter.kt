/*
 * Shows Item rows in a RecyclerView, each with a title and a favorite icon, and narrows them by a
 * text query. The adapter counts and binds from dataset, which starts as the very same list object
 * as originalItems. Each filter pass builds a new list from originalItems on the Filter's worker
 * thread, and publishResults swaps that list into dataset on the main thread. Row clicks go
 * through ItemClickListener with the holder.
 */
package app.list

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drasatix.bangla.jokes.R
import app.model.Item
import text.StringUtils
import util.ItemUtils
import java.util.Locale

class ItemListAdapter : RecyclerView.Adapter<ItemListAdapter.ViewHolder>(), Filterable {
    lateinit var listener: OnItemClickListener
    /**
     * Every filter pass reads from this list, and until a filter result is published, dataset is
     * this same instance, so items added here are what the adapter shows.
     */
    val originalItems: ArrayList<Item> = ArrayList()
    @JvmField
    var dataset: ArrayList<Item> = originalItems
    override fun getItemCount(): Int {
        return dataset.size
    }

    fun getItem(position: Int): Item {
        return dataset[position]
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val title: TextView
        val icon: ImageView

        init {
            title = view.findViewById(R.id.tvTitle)
            icon = view.findViewById(R.id.ivIcon)
            // ItemClickListener reads the position at click time, not at bind time, and ignores
            // clicks until a listener is assigned.
            view.setOnClickListener(ItemClickListener(this@ItemListAdapter, this))
        }
    }

    interface OnItemClickListener {
        fun onItemClick(item: Item?, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.title.text = item.title
        // The favorite state picks between the filled and the outline heart drawable for each row.
        val isFav = ItemUtils.isFavorite(item)
        holder.icon?.setImageResource(if (isFav) R.drawable.ic_favorite_black_24dp else R.drawable.ic_favorite_border_black_24dp)
    }

    override fun getFilter(): Filter {
        return ItemFilter()
    }

    inner class ItemFilter : Filter() {
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            val charString = charSequence.toString()
            val filterList = ArrayList<Item>()
            filterList.clear()
            // An empty query copies every original item into a new list, so after publishing,
            // dataset no longer shares an instance with originalItems.
            if (charString.isEmpty()) {
                Log.d("ListMakerAdapter", "performFiltering: charString is empty")
                filterList.addAll(originalItems)
            } else {
                // Both the title and the query are lowercased with Locale.ROOT before the
                // comparison, so matching ignores case.
                for (item in originalItems) {
                    if (StringUtils.containsText(
                            item.title.lowercase(Locale.ROOT),
                            charString.lowercase(Locale.ROOT)
                        )
                    ) {
                        filterList.add(item)
                    }
                }
            }
            val filterResults = FilterResults()
            filterResults.values = filterList
            return filterResults
        }

        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            dataset = filterResults.values as ArrayList<Item>
            // The whole list is refreshed because the new result can differ in length and order
            // from the previous one.
            notifyDataSetChanged()
        }
    }


}
