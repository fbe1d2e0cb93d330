/*
 * Shows a list of stored items one per page in a swipeable pager, opened through Launcher.open
 * with a title, a table name, a list of item ids and a start index passed as intent extras.
 * onCreate binds the views by hand, reads those extras, gives the pager an ItemPagerAdapter that
 * builds each page from the presenter's stored item, and records the start page's item as
 * currentItem. The bottom bar buttons and the play and stop menu entries all act on currentItem:
 * favorite flips its flag and writes it through the presenter's repository, copy and share format
 * it as text, and play speaks it with TextToSpeech. Unless AppInfo's preference check returns
 * true, onCreate also loads a banner and, on a counter schedule, shows a full screen ad.
 */
package com.drasatix.code.ui.details;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdManager;
import app.ads.InterstitialCounters;
import app.base.BaseActivity;
import app.info.AppInfo;
import app.info.ClipboardHelper;
import app.list.BannerAdListener;
import pager.ItemDetailsPresenter;
import pager.ItemPageListener;
import pager.TtsInitListener;

import com.google.android.gms.ads.AdRequest;
import androidx.viewbinding.ViewBindings;

import util.ItemUtils;

import java.util.Collections;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.drasatix.bangla.jokes.R;

import app.repository.ItemRepositoryImpl;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.model.Item;

import databinding.BottomBarBinding;
import databinding.DetailsBinding;

import callback.UpdateCallback;

import app.pager.PageFragment;
import text.StringUtils;

/**
 * Serves as the view of ItemDetailsPresenter and as the one click listener of all five bottom bar
 * buttons, which onClick tells apart by view id.
 */
public final class DetailsActivity extends BaseActivity implements View.OnClickListener {
    
    /**
     * Built in onCreate only after every required view has been found; every later method reaches
     * the pager, banner and buttons through it.
     */
    public DetailsBinding binding;
    
    /**
     * Created in onCreate with an ItemRepositoryImpl; it supplies the stored items and its
     * repository saves favorite changes.
     */
    public ItemDetailsPresenter presenter;
    public Bundle bundle;
    
    /**
     * Both strings are replaced by the extras in onCreate, where a missing key yields null rather
     * than this empty default.
     */
    public String title = "";
    public String table = "";
    /**
     * Item ids in page order, so page n shows the item whose id is contentIds.get(n); the pager
     * adapter and ItemPageListener are given this same list.
     */
    public List<Integer> contentIds = Collections.emptyList();
    /**
     * Start page index from key_position, falling back to DEFAULT_POSITION; it must lie inside
     * contentIds, because onCreate calls contentIds.get(position).
     */
    public int position;
    public Item currentItem; // item shown on the current page
    public TextToSpeech textToSpeech;
    public ClipboardHelper clipboardHelper;
    
    public static final int DEFAULT_POSITION = 0;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = getLayoutInflater().inflate(R.layout.activity_details, null, false);
        // i always holds the id of the view now being looked up, so when a lookup returns null the
        // exception at the end can name exactly that id.
        int i = R.id.adView;
        final AdView adView = (AdView) ViewBindings.findChildViewById(contentView, i);
        if (adView != null) {
            i = R.id.appBar;
            final AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(contentView, i);
            if (appBarLayout != null) {
                i = R.id.llBody;
                final LinearLayout llBody = (LinearLayout) ViewBindings.findChildViewById(contentView, i);
                if (llBody != null) {
                    i = R.id.llFooter;
                    final LinearLayout llFooter = (LinearLayout) ViewBindings.findChildViewById(contentView, i);
                    if (llFooter != null) {
                        i = R.id.view_bottom_bar_item_details;
                        final View viewBottomBarItemDetails = ViewBindings.findChildViewById(contentView, i);
                        if (viewBottomBarItemDetails != null) {
                            i = R.id.btCopy;
                            final ImageButton copyButton = ViewBindings.findChildViewById(viewBottomBarItemDetails, i);
                            if (copyButton != null) {
                                i = R.id.btFavorite;
                                final ImageButton favoriteButton = ViewBindings.findChildViewById(viewBottomBarItemDetails, i);
                                if (favoriteButton != null) {
                                    i = R.id.btNext;
                                    final ImageButton nextButton = ViewBindings.findChildViewById(viewBottomBarItemDetails, i);
                                    if (nextButton != null) {
                                        i = R.id.btPre;
                                        final ImageButton previousButton = ViewBindings.findChildViewById(viewBottomBarItemDetails, i);
                                        if (previousButton != null) {
                                            i = R.id.btShare;
                                            final ImageButton shareButton = ViewBindings.findChildViewById(viewBottomBarItemDetails, i);
                                            if (shareButton != null) {
                                                final PercentRelativeLayout percentRelativeLayout = (PercentRelativeLayout) viewBottomBarItemDetails;
                                                
                                                // The five buttons are looked up inside the bottom
                                                // bar view, not the root, so their ids only need to
                                                // be unique within that bar.
                                                final BottomBarBinding bottomBarBinding = new BottomBarBinding(copyButton, favoriteButton, nextButton, previousButton, shareButton);
                                                i = R.id.viewPager;
                                                final ViewPager viewPager = ViewBindings.findChildViewById(contentView, i);
                                                if (viewPager != null) {
                                                    // From here on every required view exists; the root
                                                    // must be a LinearLayout for this cast to succeed.
                                                    binding = new DetailsBinding((LinearLayout) contentView, adView, bottomBarBinding, viewPager);
                                                    setContentView(contentView);
                                                    presenter = new ItemDetailsPresenter(new ItemRepositoryImpl());
                                                    // The presenter gets its view before any item is
                                                    // loaded.
                                                    presenter.view = this;
                                                    
                                                    loadExtras();
                                                    
                                                    bundle = getIntent().getExtras();
                                                    clipboardHelper = new ClipboardHelper(this);
                                                    
                                                    binding.bottomBar.previousButton.setOnClickListener(this);
                                                    binding.bottomBar.nextButton.setOnClickListener(this);
                                                    binding.bottomBar.copyButton.setOnClickListener(this);
                                                    binding.bottomBar.shareButton.setOnClickListener(this);
                                                    binding.bottomBar.favoriteButton.setOnClickListener(this);
                                                    
                                                    // These keys must match the ones Launcher.open
                                                    // writes.
                                                    title = bundle.getString("key_title", null);
                                                    table = bundle.getString("key_table", null);
                                                    contentIds = bundle.getIntegerArrayList("key_contentIds");
                                                    position = bundle.getInt("key_position", DEFAULT_POSITION);
                                                    
                                                    setTitle(title);
                                                    
                                                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                                                    // The adapter receives contentIds only after it has
                                                    // been read from the extras, so its page count
                                                    // equals the number of ids.
                                                    ItemPagerAdapter itemPagerAdapter = new ItemPagerAdapter(supportFragmentManager, contentIds);
                                                    binding.pager.setAdapter(itemPagerAdapter);
                                                    
                                                    ItemPageListener itemPageListener = new ItemPageListener(contentIds, this);
                                                    binding.pager.addOnPageChangeListener(itemPageListener);
                                                    
                                                    final DetailsBinding binding = this.binding;
                                                    // Selects the start page; the item for that page is
                                                    // then fetched and shown directly, so currentItem is
                                                    // set before any button can be pressed.
                                                    binding.pager.setCurrentItem(position);
                                                    int item = contentIds.get(position);
                                                    Item item1 = presenter.getItem(table, item);
                                                    showItem(item1);
                                                    
                                                    // Created after the views are ready; it must exist
                                                    // before onDestroy and before the play and stop menu
                                                    // entries are used.
                                                    textToSpeech = new TextToSpeech(getApplicationContext(), new TtsInitListener(this));
                                                    
                                                    // Both ads are skipped when this preference check
                                                    // returns true.
                                                    if (!AppInfo.INSTANCE.isPreferenceEnabled()) {
                                                        // a full screen ad is shown only once the skip counter has run out
                                                        if (InterstitialCounters.openingsSinceAd >= InterstitialCounters.openingsBeforeAd) {
                                                            AdManager adManager = new AdManager(this);
                                                            if (AdManager.interstitialAd != null) {
                                                                // A shown ad resets the count and raises the
                                                                // threshold by one, so gaps grow: with a threshold
                                                                // of 2, openings push the count to 1 and 2, the next
                                                                // opening shows an ad and the threshold becomes 3.
                                                                // With no interstitial loaded the counters stay as
                                                                // they are, so the next opening tries again.
                                                                InterstitialCounters.openingsSinceAd = 0;
                                                                InterstitialCounters.openingsBeforeAd++;
                                                                Log.d("AdManager", "showFullScreenAd() called with: activity = " + this);
                                                                InterstitialAd interstitialAd = AdManager.interstitialAd;
                                                                if (interstitialAd != null) {
                                                                    interstitialAd.show(this);
                                                                }
                                                            }
                                                            // Runs whether or not an ad was shown, so one can be
                                                            // ready at a later opening.
                                                            adManager.loadFullScreenAd();
                                                        } else {
                                                            InterstitialCounters.openingsSinceAd++;
                                                        }
                                                        
                                                        // The banner uses a default request;
                                                        // BannerAdListener is attached after loadAd is
                                                        // called.
                                                        final AdRequest adRequest = new AdRequest(new AdRequest.Builder());
                                                        AdView bannerView = binding.adView;
                                                        bannerView.loadAd(adRequest);
                                                        binding.adView.setAdListener(new BannerAdListener());
                                                    }
                                                    
                                                    return;
                                                }
                                                
                                            }
                                        }
                                    }
                                }
                            }
                            // Reached when a bottom bar button or the pager is missing; i names
                            // whichever lookup failed.
                            final String resourceName = viewBottomBarItemDetails.getResources().getResourceName(i);
                            throw new NullPointerException("Missing required view with ID: " + resourceName);
                            
                        }
                    }
                }
            }
        }
        // Reached when the banner, app bar, body, footer or bottom bar view is missing from the
        // inflated layout.
        final String resourceName = contentView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
    
    /**
     * Takes the extras that DetailsActivity.Launcher.open put in the intent.
     */
    private void loadExtras() {
        bundle = getIntent().getExtras();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_details, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    /**
     * Copy, share, favorite and play all act on currentItem, so it must be updated with the item
     * of whichever page is shown; the favorite icon is redrawn at the same time.
     */
    public final void showItem(Item item) {
        Log.d("DetailsActivity", "onAppearItem() called with: item = " + item);
        currentItem = item;
        onRefreshFavoriteIcon(item);
    }
    
    /**
     * Shows the filled heart when ItemUtils.isFavorite reports the item as a favorite and the
     * outlined heart otherwise.
     */
    protected void onRefreshFavoriteIcon(Item item) {
        Log.d("DetailsActivity", "onRefreshFavoriteIcon() called with: item = " + item);
        
        ImageView ivFa = binding.bottomBar.favoriteButton;
        boolean favorite = ItemUtils.isFavorite(item);
        if (ivFa != null) {
            ivFa.setImageResource(favorite ?
                                          R.drawable.ic_favorite_black_24dp
                                          : R.drawable.ic_favorite_border_black_24dp);
        }
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // fv and n are scratch values reused by the cases below; n starts at 0 because the
        // favorite case treats it as the new flag.
        int fv = 1;
        int n = 0;
        switch (id) {
            case R.id.btFavorite:
                Item favoriteItem = currentItem;
                Integer favorite = favoriteItem.favorite;
                // 0 turns into 1, any other value or none turns into 0
                if (favorite != null) {
                    if (favorite == 0) {
                        n = 1;
                    }
                }
                // Examples: a flag of 0 becomes 1, a flag of 1 becomes 0, and a null flag becomes
                // 0.
                favoriteItem.favorite = n;
                
                // The icon is redrawn from the item's new flag, the same way onRefreshFavoriteIcon
                // draws it.
                ImageView ivFa = binding.bottomBar.favoriteButton;
                Item shownItem = currentItem;
                boolean isFavorite = ItemUtils.isFavorite(shownItem);
                if (ivFa != null) {
                    ivFa.setImageResource(isFavorite ?
                                                  R.drawable.ic_favorite_black_24dp
                                                  : R.drawable.ic_favorite_border_black_24dp);
                }
                
                final ItemDetailsPresenter presenter = this.presenter;
                String table = this.table;
                Item item = currentItem;
                Log.d("ItemDetailsPresenter", "updateFavorite() called with: table = " + table + ", item = " + item);
                int itemFavorite = item.favorite;
                int itemId = item.id;
                final UpdateCallback callback = new UpdateCallback();
                // The change is written to the table the activity was opened with, keyed by the
                // item's id; the in-memory item has already changed, so the icon does not wait for
                // this call.
                presenter.repository.updateFavorite(table, itemId, itemFavorite, callback);
                break;
            case R.id.btCopy: {
                final Item copyItem = currentItem;
                // The toast appears before the clipboard is written.
                Toast.makeText(this, "Copied", Toast.LENGTH_SHORT).show();
                String formatItem = formatItem(copyItem);
                final ClipboardHelper helper = clipboardHelper;
                ClipData newPlainText = ClipData.newPlainText("text", formatItem);
                helper.clipboard.setPrimaryClip(newPlainText);
                break;
            }
            // Share first puts the same text on the clipboard, then offers it to other apps
            // through a plain text SEND chooser.
            case R.id.btShare:
                final Item shareItem = currentItem;
                String formatItem = formatItem(shareItem);
                final ClipboardHelper copyHelper = clipboardHelper;
                ClipData newPlainText = ClipData.newPlainText("text", formatItem);
                copyHelper.clipboard.setPrimaryClip(newPlainText);
                final ClipboardHelper shareHelper = clipboardHelper;
                try {
                    final Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.TEXT", formatItem);
                    final Context context = shareHelper.context;
                    // Any exception from building or starting the chooser is swallowed, so a
                    // failed share leaves only the clipboard copy.
                    context.startActivity(Intent.createChooser(intent, "Share By"));
                } catch (Exception ignored) {
                }
                break;
            case R.id.btPre:
                final DetailsBinding previousBinding = binding;
                n = previousBinding.pager.getCurrentItem();
                fv = n - 1;
                // ViewPager clamps the index to the page range, so previous on the first page and
                // next on the last page leave the page unchanged.
                previousBinding.pager.setCurrentItem(fv);
                break;
            case R.id.btNext:
                final DetailsBinding nextBinding = binding;
                int step = 1;
                n = nextBinding.pager.getCurrentItem();
                fv = n + step;
                nextBinding.pager.setCurrentItem(fv);
                break;
        }
    }
    
    /**
     * Builds the text used by copy, share and play: for the bn_riddles table the question, a
     * newline between two spaces, then the answer; for any other table whatever
     * ItemUtils.formatText returns.
     */
    public final String formatItem(Item item) {
        final String table = this.table;
        String string;
        if (StringUtils.equalsText(table, "bn_riddles")) {
            string = item.question + " \n " + item.answer;
        } else {
            string = ItemUtils.formatText(item);
        }
        return string;
    }
    
    @Override
    public final void onResume() {
        super.onResume();
    }
    
    @Override
    public final void onStart() {
        super.onStart();
    }
    
    @Override
    public final void onPause() {
        super.onPause();
    }
    
    @Override
    public final void onStop() {
        Log.d("DetailsActivity", "onStop() called");
        super.onStop();
    }
    
    @Override
    public final void onDestroy() {
        Log.d("DetailsActivity", "onDestroy() called");
        // Stops any speech in progress and releases the engine created in onCreate before the
        // activity goes away.
        textToSpeech.stop();
        textToSpeech.shutdown();
        super.onDestroy();
    }
    
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Both entries act only on the TextToSpeech engine; the super result is returned either
        // way.
        switch (item.getItemId()) {
            case R.id.mPlay:
                final Item playItem = currentItem;
                String formatItem = formatItem(playItem);
                final TextToSpeech speech = textToSpeech;
                // QUEUE_FLUSH: a new play replaces whatever is still being spoken.
                speech.speak(formatItem, TextToSpeech.QUEUE_FLUSH, null);
                break;
            case R.id.mStop:
                final TextToSpeech tts;
                tts = textToSpeech;
                // Stop cuts off speech at once; a later play starts the current item from the
                // beginning.
                tts.stop();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    
    public static final class Launcher {
        
        /**
         * position is the index in the id list of the page to show first, not an item id.
         */
        public static void open(Context context, String title, String table, ArrayList arrayList, int position) {
            Log.d("DetailsActivity", "open() called with: context = " + context + ", parent = null, title = " + title + ", table = " + table + ", ids = " + arrayList + ", position = " + position);
            Bundle bundle = new Bundle();
            bundle.putString("key_title", title);
            bundle.putString("key_table", table);
            bundle.putIntegerArrayList("key_contentIds", arrayList);
            bundle.putInt("key_position", position);
            // The extras go into one Bundle under the keys onCreate reads back, then the activity
            // is started from the given context.
            Intent intent = new Intent(context, DetailsActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
    
    /**
     * Pages come from a FragmentStatePagerAdapter, so pages far from the current one may be
     * destroyed and later rebuilt through getItem.
     */
    public final class ItemPagerAdapter extends FragmentStatePagerAdapter {
        
        /**
         * The same list as the activity's contentIds; its size is the page count.
         */
        public final List<Integer> items;
        
        public ItemPagerAdapter(FragmentManager fm, List items) {
            super(fm);
            this.items = items;
        }
        
        @Override
        public final int getCount() {
            return items.size();
        }

        /**
         * The page of one id: its stored item, its place in the list and the list's title.
         */
        @Override
        public final Fragment getItem(int position) {
            Bundle arguments = new Bundle();
            // The stored item is fetched from the activity's table each time a page is built, and
            // it is passed serialized in the fragment's arguments.
            arguments.putSerializable("key_bundle", presenter.getItem(table, items.get(position)));
            arguments.putInt("key_position", position);
            // The page also gets the total page count, so it can show its place as position out of
            // the total.
            arguments.putInt("key_totalItems", items.size());
            arguments.putString("key_title", title);
            PageFragment fragment = new PageFragment();
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}
