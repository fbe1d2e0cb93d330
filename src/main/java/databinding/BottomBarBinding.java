/*
 * Holds the five bottom-bar buttons as final fields, set once by the constructor, so callers need
 * no repeated view lookups. The constructor only stores what it gets: it inflates nothing and
 * checks nothing, so a null argument stays null.
 */
package databinding;

import android.widget.ImageButton;

/**
 * The details bottom bar's buttons.
 */
public final class BottomBarBinding {
    public final ImageButton copyButton;
    public final ImageButton favoriteButton;
    public final ImageButton nextButton;
    public final ImageButton previousButton;
    public final ImageButton shareButton;

    public BottomBarBinding(ImageButton copyButton, ImageButton favoriteButton, ImageButton nextButton,
                            ImageButton previousButton, ImageButton shareButton) {
        this.copyButton = copyButton;
        this.favoriteButton = favoriteButton;
        this.nextButton = nextButton;
        this.previousButton = previousButton;
        this.shareButton = shareButton;
    }
}
