/*
 * Holds a context and the clipboard service looked up from it once, at construction, for reuse by
 * callers.
 */
package app.info;

import android.content.ClipboardManager;
import android.content.Context;

public final class ClipboardHelper {
    public final Context context;

    public final ClipboardManager clipboard;

    public ClipboardHelper(Context context) {
        this.context = context;
        this.clipboard = (ClipboardManager) context.getSystemService("clipboard");
    }
}
