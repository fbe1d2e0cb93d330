/*
 * Plain data holder. Serializable lets a whole item travel in an Intent or Bundle, and the text
 * fields start as non-null strings.
 */
package app.model;

import java.io.Serializable;

/**
 * One row of an item table. Riddles keep their question in both title and question.
 */
public class Item implements Serializable {
    public int id;
    public String title = "";
    public String body = "";
    public String category = "";
    public String question = "";
    public String answer = "";
    /**
     * Boxed, so it can be null; ItemUtils.isFavorite treats only the value 1 as favorite.
     */
    public Integer favorite;

    @Override
    public String toString() {
        return "Item{id=" + id + ", title=" + title + ", category=" + category + ", favorite=" + favorite + "}";
    }
}
