/*
 * Builds a fresh list of Bundles, each with a localized title and the table name under key_table.
 * The order is fixed, and FavoriteFragment takes its table from index 0, which is bn_jokes.
 */
package listing;

import android.content.Context;
import android.os.Bundle;

import app.core.Contextor;

import com.drasatix.bangla.jokes.R;

import java.util.ArrayList;

/**
 * The list bundles, one per item table: local, English and localish jokes.
 */
public final class ListBundles {
    private ListBundles() {
    }

    public static ArrayList<Bundle> create() {
        // App must already have set Contextor's context; otherwise getString is called on null and
        // throws.
        Context context = Contextor.getInstance().context;
        ArrayList<Bundle> bundles = new ArrayList<>();
        bundles.add(bundle(context.getString(R.string.local), "bn_jokes"));
        bundles.add(bundle(context.getString(R.string.english), "en_jokes"));
        bundles.add(bundle(context.getString(R.string.localish), "bnen_jokes"));
        return bundles;
    }

    private static Bundle bundle(String title, String table) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("key_table", table);
        return bundle;
    }
}
