/*
 * Checks the banner path end to end. A view is created only after init success, with a unit and a
 * live activity. A show puts the LevelPlay view into the ADFBannerAdView container at the chosen
 * end of the screen. Layout passes report the banner's height to the game. Hide detaches the view
 * and keeps it, and destroy frees it.
 */
package com.welletec.android.modules;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;

import com.unity3d.mediation.LevelPlayAdError;
import com.welletec.gametech.activity.GameActivity;
import com.welletec.gametech.activity.Lifecycle;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class BannerAdsTest extends AdsTest {
    static final String LOAD = "LevelPlayBannerAdView.loadAd()";
    ADFBannerAdView container;

    @Before
    public void findContainer() {
        // A subclass @Before runs after the base launch, so the activity has already built the
        // container.
        container = ADFBannerAdView.getBannerView();
    }

    /** Shows the banner at the top and delivers its load. */
    void showLoaded() throws Exception {
        initSucceeds();
        adManager.showBanner(false);
        ads.bannerAds.bannerListener.onAdLoaded(adInfo("BANNER"));
    }

    @Test
    public void loadsOnceInitSucceeds() throws Exception {
        adManager.loadBanner();
        // A load before init creates no view. The view appears, and one SDK load is made, once
        // init success runs.
        assertNull(ads.bannerAds.bannerView);
        initSucceeds();
        assertNotNull(ads.bannerAds.bannerView);
        assertEquals(1, sdkCalls(LOAD));

        ads.bannerAds.bannerListener.onAdLoaded(adInfo("BANNER"));
        // A load alone turns availability 7:3 true but attaches nothing to the container. A failed
        // load turns it back to false.
        assertEquals("updateAvailability:7:3:true", last());
        assertEquals(0, container.getChildCount());
        ads.bannerAds.bannerListener.onAdLoadFailed(new LevelPlayAdError("id", "unit", 509, "no fill"));
        assertEquals("updateAvailability:7:3:false", last());
    }

    @Test
    public void noViewWithoutUnitOrLiveActivity() {
        // With empty unit ids, neither resume nor load creates a view.
        IronSourceAds noUnits = new IronSourceAds(adManager, false, "", "");
        noUnits.bannerAds.resumeBanner();
        noUnits.loadBanner();
        assertNull(noUnits.bannerAds.bannerView);

        // With no activity, init success still runs but creates no view and makes no load.
        Lifecycle.gActivity = null;
        adManager.loadBanner();
        initSucceeds();
        assertNull(ads.bannerAds.bannerView);
        assertEquals(0, sdkCalls(LOAD));
    }

    @Test
    public void showAttachesOnceAtTheWantedEnd() throws Exception {
        initSucceeds();
        // true puts the container last among the screen's children, even before the banner has
        // loaded.
        adManager.showBanner(true);
        ViewGroup screen = (ViewGroup) container.getParent();
        assertSame(container, screen.getChildAt(screen.getChildCount() - 1));
        ads.bannerAds.bannerListener.onAdLoaded(adInfo("BANNER"));
        // The load attaches the banner at full width as the container's only child, makes the
        // container visible and reports 6:2.
        assertSame(ads.bannerAds.bannerView, container.getChildAt(0));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, ads.bannerAds.bannerView.getLayoutParams().width);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("reportEvent:6:2:net:inst:0", last());

        // A repeat show at the same end adds no child and no report. A show with false moves the
        // container to index 0.
        int reports = game().size();
        adManager.showBanner(true);
        assertEquals(1, container.getChildCount());
        assertEquals(reports, game().size());
        adManager.showBanner(false);
        assertSame(container, screen.getChildAt(0));
    }

    @Test
    public void layoutReportsTheMeasuredHeight() throws Exception {
        showLoaded();
        // With the banner unmeasured, both the report and the container's height follow the
        // layout: 100.
        container.layout(0, 0, 320, 100);
        assertEquals("onBannerShowing:true:false:100", last());
        assertEquals(100, container.getLayoutParams().height);

        // Once the banner measures 50, that height wins over the layout's 120.
        ads.bannerAds.bannerView.setWillNotDraw(false);
        ads.bannerAds.bannerView.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, 320, 120);
        assertEquals("onBannerShowing:true:false:50", last());
        assertEquals(50, container.getLayoutParams().height);

        // The zero-height pass, the hide and a layout while hidden together add one line, which is
        // the hide's report.
        int reports = game().size();
        container.layout(0, 0, 320, 0);
        adManager.hideBanner();
        container.layout(0, 0, 320, 90);
        assertEquals(reports + 1, game().size());
    }

    @Test
    public void clickReachesTheGame() throws Exception {
        showLoaded();
        ads.bannerAds.bannerListener.onAdClicked(adInfo("BANNER"));
        // The click reaches the game just before event 6:1 is reported.
        assertEquals("onBannerClick", game().get(game().size() - 2));
        assertEquals("reportEvent:6:1:net:inst:0", last());
    }

    @Test
    public void hideKeepsTheViewForTheNextShow() throws Exception {
        showLoaded();
        View banner = ads.bannerAds.bannerView;
        // Hide detaches the view and reports showing false with height 0. The next show reattaches
        // the same view without a second load.
        adManager.hideBanner();
        assertEquals(0, container.getChildCount());
        assertEquals("onBannerShowing:false:false:0", last());

        adManager.showBanner(false);
        assertSame(banner, container.getChildAt(0));
        assertEquals(1, sdkCalls(LOAD));
    }

    @Test
    public void destroyRemovesAndDestroysTheView() throws Exception {
        showLoaded();
        // Destroying the activity runs the lifecycle actors. They detach the view, clear the field
        // and call the SDK's destroyBanner once.
        controller.pause().stop().destroy();
        assertEquals(0, container.getChildCount());
        assertNull(ads.bannerAds.bannerView);
        assertEquals(1, sdkCalls("LevelPlayBannerAdView.destroyBanner()"));
    }

    @Test
    public void showAfterDestroyOfAHiddenBannerLoadsAgain() throws Exception {
        adManager.loadBanner();
        // loadBanner then resumeBanner creates and loads the view without an init success.
        ads.bannerAds.resumeBanner();
        // The offline SDK's own load failure is kept from the module: the load succeeds here.
        ads.bannerAds.bannerView.setBannerListener(null);
        ads.bannerAds.bannerListener.onAdLoaded(adInfo("BANNER"));
        // The banner was loaded but never shown. After this activity is destroyed, a show on the
        // old manager under a new activity loads a fresh view, making two loads in all.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        adManager.showBanner(false);
        assertEquals(2, sdkCalls(LOAD));
    }
}
