/*
 * Final fields set once by the constructor and never checked. The bottom bar nests as its own
 * BottomBarBinding, so its buttons are reached as bottomBar.nextButton and the like.
 */
package databinding;

import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;

/**
 * The details layout's views: root, banner, bottom bar and pager.
 */
public final class DetailsBinding {
    public final LinearLayout root;
    public final AdView adView;
    public final BottomBarBinding bottomBar;
    public final ViewPager pager;

    public DetailsBinding(LinearLayout root, AdView adView, BottomBarBinding bottomBar, ViewPager pager) {
        this.root = root;
        this.adView = adView;
        this.bottomBar = bottomBar;
        this.pager = pager;
    }
}
