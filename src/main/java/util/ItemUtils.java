/*
 * Static helpers over Item. isFavorite is true only for a favorite of exactly 1, so null and 0
 * both count as not favorite.
 */
package util;

import app.model.Item;

public final class ItemUtils {
    private ItemUtils() {
    }

    public static boolean isFavorite(Item item) {
        return item.favorite != null && item.favorite == 1;
    }

    public static String getBody(Item item) {
        return item.body;
    }

    /** The text that copy, share and speech use: the title, a blank line, then the body. */
    public static String formatText(Item item) {
        return item.title + "\n\n" + item.body;
    }
}
