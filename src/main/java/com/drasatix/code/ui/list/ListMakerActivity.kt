/*
 * Opens a list screen for one table. start packs the title, the table and a column filter into the
 * Intent, and onCreate hands all of those extras on to ListMakerFragment as its arguments.
 */
package com.drasatix.code.ui.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import app.list.ListMakerFragment

/** Hosts ListMakerFragment for one table, titled with the list's title. */
class ListMakerActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("title")
        // Only on first creation; on recreation the restored fragment keeps its arguments.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                // setArguments, since the fragment's own public field "arguments" hides the property
                .replace(android.R.id.content, ListMakerFragment().apply { setArguments(intent.extras) })
                .commit()
        }
    }

    companion object {
        /**
         * All four values reach the fragment under these keys, for example key_table set to
         * en_jokes for the English list.
         */
        fun start(context: Context, title: String, table: String, column: String, columnValue: String) {
            context.startActivity(
                Intent(context, ListMakerActivity::class.java)
                    .putExtra("title", title)
                    .putExtra("key_table", table)
                    .putExtra("key_column", column)
                    .putExtra("key_columnValue", columnValue)
            )
        }
    }
}
