/*
 * Holds a repository and a nullable context; it has no behaviour of its own.
 */
package mainscreen

import android.content.Context
import app.data.ItemRepository

class MainPresenter(val repository: ItemRepository) {
    var context: Context? = null
}
