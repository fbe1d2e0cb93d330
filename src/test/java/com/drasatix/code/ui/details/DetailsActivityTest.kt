/*
 * Each test opens details through DetailsActivity.Launcher from a throwaway host Activity, with
 * ids 1, 2 and 3 and a chosen starting position, then builds the activity from the recorded
 * intent. The page helper reads the title and body of the PageFragment the pager currently shows.
 * The click helper idles the main looper after each tap so that page changes and posted work
 * finish before the assertions. Results are read from Robolectric's shadows of the clipboard,
 * toasts, started intents and TextToSpeech, and favorites from a fresh ItemRepositoryImpl.
 */
package com.drasatix.code.ui.details

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.pager.PageFragment
import app.repository.ItemRepositoryImpl
import app.settings.AppPreferences
import com.drasatix.bangla.jokes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The details screen: pager, favorite, copy, share and speech, opened as the lists open it, on the
 * shipped data.
 */
@RunWith(RobolectricTestRunner::class)
class DetailsActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun reset() {
        AppPreferences.instance = null
    }

    /** Opens details as the lists do: from an Activity (an application context has no task to start in). */
    private fun open(table: String, position: Int, title: String = "Jokes"): DetailsActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DetailsActivity.Launcher.open(host, title, table, arrayListOf(1, 2, 3), position)
        val intent = shadowOf(app).nextStartedActivity
        // Idling once more lets the pager create its page fragments before the first page is read.
        return Robolectric.buildActivity(DetailsActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The pager may keep neighbouring pages alive, so the fragment whose position matches the
     * current item is picked. single fails if none or more than one matches.
     */
    private fun DetailsActivity.page(): Pair<String, String> {
        val view = supportFragmentManager.fragments.filterIsInstance<PageFragment>()
            .single { it.position == binding.pager.currentItem }.requireView()
        return view.findViewById<TextView>(R.id.tvTitle).text.toString() to
            view.findViewById<TextView>(R.id.tvBody).text.toString()
    }

    private fun DetailsActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    /**
     * The !! fails the test if nothing was copied.
     */
    private fun clip() = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        .primaryClip!!.getItemAt(0).text.toString()

    private val joke2 = "The farmer was asked why he smiled at the rain. He said the clouds had finally paid their bill."
    private val joke3 = "A man bought a parrot that never spoke. After a month it said: I was only listening."

    @Test
    fun pagesShowTheItemAndFollowPreviousAndNext() {
        val activity = open("bn_jokes", 1)
        // The title reads "title : position+1/count", so position 1 of 3 gives "2/3". The current
        // item is id 2, taken from index 1 of [1, 2, 3].
        assertEquals("Jokes : 2/3" to joke2, activity.page())
        assertEquals(2, activity.currentItem.id)

        activity.click(R.id.btNext)
        // Next moves the pager from page 1 to page 2.
        assertEquals(2, activity.binding.pager.currentItem)
        assertEquals("Jokes : 3/3" to joke3, activity.page())
        assertEquals(3, activity.currentItem.id)

        activity.click(R.id.btPre)
        // Two presses of previous go from page 2 back to page 0.
        activity.click(R.id.btPre)
        assertEquals("Jokes : 1/3", activity.page().first)
        assertEquals(1, activity.currentItem.id)

        val riddle = open("bn_riddles", 0, "Riddles")
        // A riddle's page shows the question, a newline, then the answer after a dash.
        assertEquals("Riddles : 1/3" to "What has hands but cannot clap?\n-A clock", riddle.page())
    }

    @Test
    fun favoriteButtonFlipsTheIconAndStoresTheFlag() {
        val activity = open("bn_jokes", 0)
        val button = activity.binding.bottomBar.favoriteButton
        // createdFromResId tells which drawable the button holds. An item that is not a favorite
        // shows the outline.
        assertEquals(R.drawable.ic_favorite_border_black_24dp, shadowOf(button.drawable).createdFromResId)

        activity.click(R.id.btFavorite)
        assertEquals(R.drawable.ic_favorite_black_24dp, shadowOf(button.drawable).createdFromResId)
        // Position 0 maps to id 1, and the flag is stored at once in the repository.
        assertEquals(1, ItemRepositoryImpl().getItem("bn_jokes", 1)!!.favorite)

        // A second tap undoes both the icon and the stored flag.
        activity.click(R.id.btFavorite)
        assertEquals(R.drawable.ic_favorite_border_black_24dp, shadowOf(button.drawable).createdFromResId)
        assertEquals(0, ItemRepositoryImpl().getItem("bn_jokes", 1)!!.favorite)
    }

    @Test
    fun copyPutsTheFormattedTextOnTheClipboardWithAToast() {
        val activity = open("bn_jokes", 1)
        activity.click(R.id.btCopy)
        // The copied text is the title, a blank line, then the body.
        assertEquals("Rice and Rain\n\n$joke2", clip())
        assertEquals("Copied", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shareCopiesTheTextAndOpensASendChooser() {
        val activity = open("bn_jokes", 2)
        activity.click(R.id.btShare)
        val text = "The Quiet Parrot\n\n$joke3"
        assertEquals(text, clip())
        // The chooser is started from the details activity itself, so its shadow records it.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The class-less getParcelableExtra is deprecated on newer API levels.
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun playSpeaksTheFormattedTextAndStopStops() {
        val activity = open("bn_riddles", 1, "Riddles")
        // The shadow of the activity's TextToSpeech records what was spoken and whether it was
        // stopped.
        val tts = shadowOf(activity.textToSpeech)
        shadowOf(activity).clickMenuItem(R.id.mPlay)
        // Speech joins the question and answer with " \n ", without the dash that the page shows.
        assertEquals("What gets wetter the more it dries? \n A towel", tts.lastSpokenText)
        shadowOf(activity).clickMenuItem(R.id.mStop)
        assertTrue(tts.isStopped)
    }
}
