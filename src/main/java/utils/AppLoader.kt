/*
 * onCreate imports items.tsv the first time the database is opened. load forces that open on its
 * coroutine's thread, closes the helper, then switches to the main thread to call open.
 */
package utils

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import splashscreen.SplashView

/**
 * Builds the item database from the data file in assets (one tab-separated row an item: table,
 * title, body, answer, favorite) and, once it is ready, hands the splash screen back to the main
 * thread.
 */
class AppLoader(val activity: Context) :
    SQLiteOpenHelper(activity.applicationContext, "items.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // The first line is always skipped, and blank lines are skipped too.
        activity.assets.open("items.tsv").bufferedReader().useLines { lines ->
            lines.drop(1).filter { it.isNotBlank() }.forEach { line ->
                val column = line.split('\t')
                // The helper runs onCreate inside a transaction, so a row with fewer than five
                // fields or a non-number favorite aborts the whole import. For example, the row
                // en_jokes, T, B, A, 0 creates en_jokes if absent and adds one row with favorite
                // 0.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS ${column[0]} (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                            " title TEXT NOT NULL, body TEXT NOT NULL, answer TEXT NOT NULL," +
                            " favorite INTEGER NOT NULL DEFAULT 0)"
                )
                db.insert(column[0], null, ContentValues().apply {
                    put("title", column[1])
                    put("body", column[2])
                    put("answer", column[3])
                    put("favorite", column[4].toInt())
                })
            }
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    suspend fun load() {
        // Touching writableDatabase opens the database and, on the first run, creates and fills
        // it; the value itself is not needed.
        writableDatabase
        close()
        // open may touch views, so it runs on the main thread; a Context that is not a SplashView
        // is skipped.
        withContext(Dispatchers.Main) {
            (activity as? SplashView)?.open()
        }
    }
}
