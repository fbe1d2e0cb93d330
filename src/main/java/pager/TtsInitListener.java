/*
 * Runs once the speech engine has started, the earliest point at which a language can be set. A
 * failed start, or a textToSpeech field still null on the activity, leaves the language as it was.
 */
package pager;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import app.settings.AppPreferences;

import com.drasatix.code.ui.details.DetailsActivity;

import java.util.Locale;

/**
 * Once the speech engine is ready, sets its language to the stored one.
 */
public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final DetailsActivity activity;

    public TtsInitListener(final DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(final int status) {
        Log.d("TtsInitListener", "onInit() called with: status = " + status);
        if (status == TextToSpeech.SUCCESS && activity.textToSpeech != null) {
            String language = AppPreferences.getInstance().preferences.getString("locale", "bn");
            // The result of setLanguage, including a not-supported code, is not checked.
            activity.textToSpeech.setLanguage(new Locale(language));
        }
    }
}
