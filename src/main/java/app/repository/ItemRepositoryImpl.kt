/*
 * Every public method funnels through withDatabase, directly or via query, and each read converts
 * rows to Item through toItem. List reads and the favorite write report to a callback and turn any
 * exception into onFailure. getItem instead returns its row, or null, and lets exceptions reach
 * its caller.
 */
package app.repository

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.core.Contextor
import app.data.ItemRepository
import app.list.FavoritesCallback
import app.list.ItemsCallback
import app.model.Item
import callback.UpdateCallback
import utils.AppLoader

/**
 * Reads and writes the item tables of the database that AppLoader builds from the shipped data
 * file. Table names come from the app's own bundles; every value goes in as a parameter.
 */
class ItemRepositoryImpl : ItemRepository {
    /**
     * Reads Contextor's context when this repository is built, so App must have set it already; a
     * null context there makes construction throw.
     */
    private val loader = AppLoader(Contextor.getInstance().context)

    /** Each call opens the database and closes it again, so no connection outlives it. */
    private fun <T> withDatabase(block: (SQLiteDatabase) -> T): T =
        try {
            // On a fresh install the database file does not exist yet, so the first access runs
            // AppLoader.onCreate and the first read also pays for the whole import.
            block(loader.writableDatabase)
        } finally {
            loader.close()
        }

    private fun query(table: String, selection: String?, args: Array<String>?): ArrayList<Item> = withDatabase {
        it.query(table, null, selection, args, null, null, "_id").use { cursor ->
            ArrayList<Item>().apply { while (cursor.moveToNext()) add(cursor.toItem(table)) }
        }
    }

    /**
     * A missing column makes getColumnIndexOrThrow throw. getItems and getFavorites turn that into
     * onFailure, while getItem lets it reach the caller.
     */
    private fun Cursor.toItem(table: String) = Item().also {
        it.id = getInt(getColumnIndexOrThrow("_id"))
        it.title = getString(getColumnIndexOrThrow("title"))
        it.body = getString(getColumnIndexOrThrow("body"))
        it.question = it.title
        it.answer = getString(getColumnIndexOrThrow("answer"))
        it.favorite = getInt(getColumnIndexOrThrow("favorite"))
        it.category = table
    }

    override fun getItems(table: String, callback: ItemsCallback) {
        try {
            callback.onSuccess(query(table, null, null))
        } catch (e: Exception) {
            callback.onFailure(e)
        }
    }

    override fun getFavorites(table: String, callback: FavoritesCallback) {
        try {
            callback.onSuccess(query(table, "favorite = ?", arrayOf("1")))
        } catch (e: Exception) {
            callback.onFailure(e)
        }
    }

    override fun getItem(table: String, id: Int): Item? =
        query(table, "_id = ?", arrayOf(id.toString())).firstOrNull()

    override fun updateFavorite(table: String, id: Int, favorite: Int, callback: UpdateCallback) {
        try {
            val values = ContentValues().apply { put("favorite", favorite) }
            // update returns the number of rows changed: 1 for an existing id and 0 for an unknown
            // one, since _id is the primary key.
            callback.onSuccess(withDatabase { it.update(table, values, "_id = ?", arrayOf(id.toString())) })
        } catch (e: Exception) {
            callback.onFailure(e)
        }
    }
}
