/*
 * Null-tolerant, case-sensitive checks: containsText is false when either side is null, and
 * equalsText treats two nulls as equal.
 */
package text;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean containsText(String text, String query) {
        return text != null && query != null && text.contains(query);
    }

    public static boolean equalsText(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }
}
