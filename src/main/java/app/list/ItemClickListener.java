/*
 * Click handler that looks up the clicked row's item in the adapter and forwards it, with its
 * position, to the adapter's item listener; clicks are dropped while no listener is set.
 */
package app.list;

import android.view.View;

import app.model.Item;

import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {

    public final ItemListAdapter owner;
    public final ItemListAdapter.ViewHolder holder;

    public ItemClickListener(final ItemListAdapter owner,
                             final ItemListAdapter.ViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view) {
        final ItemListAdapter owner = this.owner;

        Intrinsics.checkNotNullParameter(owner, "this$0");
        final ItemListAdapter.ViewHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(holder, "this$1");

        final ItemListAdapter.OnItemClickListener listener = owner.listener;
        if (listener != null) {
            // The position is read at click time, not bind time, so it reflects rows moved since
            // the holder was bound.
            Item item = owner.getItem(holder.getBindingAdapterPosition());

            listener.onItemClick(item, holder.getBindingAdapterPosition());
        }
    }
}
