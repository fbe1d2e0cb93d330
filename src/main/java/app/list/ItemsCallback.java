/*
 * Delivers a result to the presenter's view in the same way as the favorites handler, differing
 * only in log text. Both outcomes hide the progress indicator; success then shows the list if a
 * view is attached.
 */
package app.list;

import android.util.Log;

import app.base.BaseFragmentHost;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.List;

public final class ItemsCallback {
    public final ListMakerPresenter presenter;

    public ItemsCallback(final ListMakerPresenter presenter) {
        this.presenter = presenter;
    }

    public final void onSuccess(final Serializable serializable) {
        // The payload must be a List; anything else throws ClassCastException.
        final List data = (List) serializable;
        Log.d("GridMakerPresenter", "onSuccess() called with: data = " + data);
        final ListMakerPresenter presenter = this.presenter;
        BaseFragmentHost fragmentHost = (ListMakerView) presenter.view;
        if (fragmentHost != null) {
            fragmentHost.hideProgress();
        }

        ListMakerView view = (ListMakerView) presenter.view;
        if (view != null) {
            // Null data passes the progress step, then fails here only when a view exists.
            Intrinsics.checkNotNull(data);
            view.showItems(data);
        }
    }

    public final void onFailure(final Throwable th) {
        Log.d("GridMakerPresenter", "onFailure() called with: th = " + th);
        final ListMakerPresenter presenter = this.presenter;

        BaseFragmentHost fragmentHost = (ListMakerView) presenter.view;
        if (fragmentHost != null) {
            fragmentHost.hideProgress();
        }
    }
}
