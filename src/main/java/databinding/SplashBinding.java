/*
 * Keeps the splash screen's four views in final fields, so code refers to them by name after one
 * lookup. The constructor only assigns them, with no inflation or null checks.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The splash layout's views: root, logo, title and version text.
 */
public final class SplashBinding {
    public final ConstraintLayout root;
    public final ImageView logo;
    public final TextView title;
    public final TextView version;

    public SplashBinding(ConstraintLayout root, ImageView logo, TextView title, TextView version) {
        this.root = root;
        this.logo = logo;
        this.title = title;
        this.version = version;
    }
}
