/*
 * Handles the remind-later button of a rating dialog by dismissing the dialog and resetting the
 * stored launch counter.
 */
package app.info;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import app.settings.AppPreferences;
import kotlin.jvm.internal.Intrinsics;

public final class RemindLaterListener implements DialogInterface.OnClickListener {
    public final RateDialog owner;
    public final Context context;

    public RemindLaterListener(RateDialog owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intrinsics.checkNotNull(owner, "this$0");
        Intrinsics.checkNotNull(context, "$context");

        dialog.dismiss();

        //Reset the launch counter.
        AppPreferences appPreferences = AppPreferences.getInstance();
        SharedPreferences.Editor editor = appPreferences.preferences.edit();
        // The count starts over from zero, and the don't-show-again flag is left untouched, unlike
        // the rate-now path.
        editor.putLong("AR_LAUNCH_COUNTER", 0L);
        editor.apply();
    }
}
