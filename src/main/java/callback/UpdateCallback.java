/*
 * Only logs outcomes: ItemRepositoryImpl passes onSuccess the changed-row count and onFailure any
 * exception it caught.
 */
package callback;

import android.util.Log;

/**
 * Receives the outcome of a favorite write.
 */
public final class UpdateCallback {
    public void onSuccess(int rows) {
        Log.d("UpdateCallback", "onSuccess() called with: rows = " + rows);
    }

    public void onFailure(Throwable th) {
        Log.d("UpdateCallback", "onFailure() called with: th = " + th);
    }
}
