/*
 * Handles the outcome of the presenter's favorites request. Both outcomes hide the view's progress
 * indicator; success then hands the list to the view, and nothing reaches the view when the
 * presenter has none attached.
 */
package app.list;

import android.util.Log;

import app.base.BaseFragmentHost;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.List;

public final class FavoritesCallback {
    public final ListMakerPresenter presenter;

    public FavoritesCallback(final ListMakerPresenter presenter) {
        this.presenter = presenter;
    }

    public final void onSuccess(final Serializable serializable) {
        // Assumes the payload is a List; any other type fails with ClassCastException.
        final List data = (List) serializable;
        Log.d("GridMakerPresenter", "getFavorites: onSuccess() called with: data = " + data);
        final ListMakerPresenter presenter = this.presenter;

        BaseFragmentHost fragmentHost = (ListMakerView) presenter.view;
        if (fragmentHost != null) {
            fragmentHost.hideProgress();
        }

        ListMakerView view = (ListMakerView) presenter.view;
        if (view != null) {
            // A null list still hides progress above, then fails here if a view is attached.
            Intrinsics.checkNotNull(data);
            view.showItems(data);
        }
    }

    public final void onFailure(final Throwable th) {
        Log.d("GridMakerPresenter", "getFavorites: onFailure() called with: th = " + th);
        final ListMakerPresenter presenter = this.presenter;

        BaseFragmentHost fragmentHost = (ListMakerView) presenter.view;
        if (fragmentHost != null) {
            fragmentHost.hideProgress();
        }
    }
}
