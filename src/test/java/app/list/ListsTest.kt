/*
 * Tests the item lists over the shipped data: the home list and its search filter, the riddles
 * list opened from the drawer, the favorites list, and the presenter's failure path. The helper
 * rows lays a RecyclerView out at a fixed size so that view holders exist, then reads every title
 * from the adapter. The helper tap clicks a row and returns the extras of the details intent it
 * starts. So each test checks both what a list shows and what details would open with.
 */
package app.list

import android.os.Looper
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.idleUntil
import app.model.Item
import app.repository.ItemRepositoryImpl
import app.settings.AppPreferences
import callback.UpdateCallback
import com.drasatix.bangla.jokes.R
import com.drasatix.code.ui.details.DetailsActivity
import com.drasatix.code.ui.list.ListMakerActivity
import com.drasatix.code.ui.main_act.MainActivity
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ListsTest {
    private val application get() = shadowOf(RuntimeEnvironment.getApplication())

    @Before
    fun reset() {
        AppPreferences.instance = null
    }

    /**
     * Without a measure and layout pass the RecyclerView binds no view holders, and
     * findViewHolderForAdapterPosition in tap would return null. Titles are read from the adapter,
     * so rows outside the 1080 by 1920 area still count.
     */
    private fun rows(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.adapter!!.itemCount).map { (list.adapter as ItemListAdapter).getItem(it).title }
    }

    /** Taps row [position] and returns the ids, position and table that details opens with. */
    private fun tap(list: RecyclerView, position: Int): Triple<List<Int>, Int, String?> {
        // The !! fails the test if the row has no bound view holder.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val details = application.nextStartedActivity
        assertEquals(DetailsActivity::class.java.name, details.component!!.className)
        // The -1 default exposes a missing position extra.
        return Triple(details.getIntegerArrayListExtra("key_contentIds")!!, details.getIntExtra("key_position", -1),
            details.getStringExtra("key_table"))
    }

    @Test
    fun homeListShowsEveryItemAndFilterNarrowsIt() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("The Late Clock", "Rice and Rain", "The Quiet Parrot"), rows(list))
        // Tapping row 1 passes every listed id in list order, plus the row index rather than the
        // item's id.
        assertEquals(Triple(listOf(1, 2, 3), 1, "bn_jokes"), tap(list, 1))

        val search = main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.mSearch)
        (search.actionView as SearchView).setQuery("PARROT", false)
        // The filtered rows arrive later, so the test waits until the adapter holds exactly one.
        idleUntil { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("The Quiet Parrot"), rows(list))
        // After filtering, only the shown ids are passed, and the position counts within them.
        assertEquals(Triple(listOf(3), 0, "bn_jokes"), tap(list, 0))
    }

    @Test
    fun riddlesListShowsTheFavoriteRiddles() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navigation = main.findViewById<NavigationView>(R.id.navigationView)
        // The mEnglish drawer item opens the riddles as a separate ListMakerActivity, taken from
        // the recorded start.
        main.onNavigationItemSelected(navigation.menu.findItem(R.id.mEnglish))
        val riddles = Robolectric.buildActivity(ListMakerActivity::class.java, application.nextStartedActivity).setup().get()
        assertEquals("Riddles", riddles.title)
        val list = riddles.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("What has hands but cannot clap?", "What gets wetter the more it dries?"), rows(list))
        // Only the two riddle ids are passed, and row 1 gives position 1.
        assertEquals(Triple(listOf(1, 2), 1, "bn_riddles"), tap(list, 1))
    }

    @Test
    fun favoritesShowTheHomeTablesFavoritesOnceStored() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        val navigation = main.findViewById<NavigationView>(R.id.navigationView)
        main.onNavigationItemSelected(navigation.menu.findItem(R.id.mFavorite))
        // Lets the fragment switch finish before its list is read.
        shadowOf(Looper.getMainLooper()).idle()
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        // Nothing is marked favorite in the shipped data, so the list starts empty.
        assertEquals(emptyList<String>(), rows(list))

        val repository = ItemRepositoryImpl()
        // Marks item 2 of bn_jokes with flag 1 directly in the repository, outside any screen.
        repository.updateFavorite("bn_jokes", 2, 1, UpdateCallback())
        assertEquals(1, repository.getItem("bn_jokes", 2)!!.favorite)
        // Pausing and resuming makes the favorites screen load again and pick up the new flag.
        controller.pause().resume()
        assertEquals(listOf("Rice and Rain"), rows(list))
        assertEquals(Triple(listOf(2), 0, "bn_jokes"), tap(list, 0))
    }

    @Test
    fun failedLoadKeepsTheShownRowsAndHidesProgress() {
        // A hand-made view records what the presenter asks it to show and how often it hides
        // progress.
        val shown = ArrayList<List<Item>>()
        var hidden = 0
        val presenter = ListMakerPresenter(ItemRepositoryImpl())
        presenter.view = object : ListMakerView {
            override fun showItems(items: List<Item>) { shown.add(items) }
            override fun showProgress() {}
            override fun hideProgress() { hidden++ }
        }
        // A table that does not exist makes both loads fail. The assertions follow with no idling,
        // so both callbacks have already run.
        presenter.repository.getItems("no_such_table", ItemsCallback(presenter))
        presenter.repository.getFavorites("no_such_table", FavoritesCallback(presenter))
        assertEquals(0, shown.size)
        // Each failure hides progress once and never calls showItems, so rows already on screen
        // stay as they were.
        assertEquals(2, hidden)
    }
}
