/*
 * Handles the rate-now button of a rating dialog. It stores a don't-show-again flag in the shared
 * preferences, tries to open the app's store page, and then dismisses the dialog.
 */
package app.info;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import app.settings.AppPreferences;
import kotlin.jvm.internal.Intrinsics;

public final class RateNowListener implements DialogInterface.OnClickListener {
    public final RateDialog owner;
    public final Context context;
    public final String appId;

    public RateNowListener(RateDialog owner, Context context, String appId) {
        this.owner = owner;
        this.context = context;
        this.appId = appId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intrinsics.checkNotNull(owner, "this$0");
        Intrinsics.checkNotNull(context, "$context");

        //update shared preferences
        AppPreferences appPreferences = AppPreferences.getInstance();
        SharedPreferences.Editor editor = appPreferences.preferences.edit();
        // The flag is saved before the store launch, so it is kept even if that launch fails.
        editor.putBoolean("AR_DONT_SHOW_AGAIN", true);
        editor.apply();

        //redirect to app store
        try {
            // The market scheme needs a store app on the device. If none handles it, startActivity
            // throws and the error is only logged, so dismissal still runs.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "market://details?id=" + appId)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //now the listener completed, and we dismiss the dialog.
        dialog.dismiss();
    }
}
