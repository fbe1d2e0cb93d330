/*
 * On each swipe, turns the page position into an id, reads that item through the activity's
 * presenter and table, and hands it to showItem.
 */
package pager;

import androidx.viewpager.widget.ViewPager;

import com.drasatix.code.ui.details.DetailsActivity;

import java.util.List;

/**
 * Shows the item of the selected page, so the favorite icon, copy, share and speech follow it.
 */
public final class ItemPageListener extends ViewPager.SimpleOnPageChangeListener {
    public final List<Integer> contentIds;
    public final DetailsActivity activity;

    public ItemPageListener(final List<Integer> contentIds, final DetailsActivity activity) {
        this.contentIds = contentIds;
        this.activity = activity;
    }

    @Override
    public void onPageSelected(final int position) {
        // The position indexes contentIds directly, so the list must be in page order; for
        // example, ids [4, 9, 12] and page 2 load id 12.
        activity.showItem(activity.presenter.getItem(activity.table, contentIds.get(position)));
    }
}
