/*
 * Checks the interstitial path. The ad is created only on init success and with a non-empty unit.
 * Load results become availability 7:2, and a failed load lets the next request load again. A show
 * drives the showing flag and reports events from display to close. The test calls the module's
 * interstitial listener itself and counts SDK loads and shows in the SDK's API log.
 */
package com.welletec.android.modules;

import static org.junit.Assert.*;

import com.unity3d.mediation.LevelPlayAdError;
import com.welletec.gametech.activity.Lifecycle;

import org.junit.Test;

import java.util.List;

public class InterstitialAdsTest extends AdsTest {
    static final String LOAD = "LevelPlayInterstitialAd.loadAd()";

    @Test
    public void loadsOnceInitSucceedsAndOncePerRequest() throws Exception {
        adManager.requestInterstitial();
        // A request before init creates no ad; init success then makes one load.
        assertNull(ads.interstitialAds.interstitialAd);
        initSucceeds();
        assertEquals(1, sdkCalls(LOAD));

        ads.interstitialAds.adListener.onAdLoaded(adInfo("INTERSTITIAL"));
        assertEquals("updateAvailability:7:2:true", last());
        // Readiness and capping are the SDK's: offline no ad is ready and nothing is capped.
        assertFalse(adManager.hasInterstitial());
        assertTrue(adManager.isInterstitialAllowed("Main"));

        ads.interstitialAds.adListener.onAdLoadFailed(new LevelPlayAdError("id", "unit", 509, "no fill"));
        assertEquals("updateAvailability:7:2:false", last());
        // After the failure the first request loads again and the second adds none, so the count
        // is 2.
        adManager.requestInterstitial();
        adManager.requestInterstitial();
        assertEquals(2, sdkCalls(LOAD));
    }

    @Test
    public void emptyUnitMakesNoAd() {
        // With empty unit ids, neither request nor createAd makes an ad or calls load, and
        // hasInterstitial is false.
        IronSourceAds noUnits = new IronSourceAds(adManager, false, "", "");
        noUnits.requestInterstitial();
        noUnits.interstitialAds.createAd();
        assertNull(noUnits.interstitialAds.interstitialAd);
        assertFalse(noUnits.hasInterstitial());
        assertEquals(0, sdkCalls(LOAD));
    }

    @Test
    public void showReportsOpenedOnceClickedAndClosed() throws Exception {
        initSucceeds();
        // The show clears the set flag, asks the SDK to show with the autoCode as placement, and
        // drops availability to false.
        adManager.setShowing(true);
        adManager.showInterstitial("ad", "Main");
        assertFalse(adManager.isAdShowing());
        assertEquals(1, sdkCalls("showAd() placementName: Main"));
        assertEquals("updateAvailability:7:2:false", last());

        // A repeated display reports 4:2 only once. The click reports 4:1, the close reports 4:10,
        // and after the close the flag reads true.
        ads.interstitialAds.adListener.onAdDisplayed(adInfo("INTERSTITIAL"));
        ads.interstitialAds.adListener.onAdDisplayed(adInfo("INTERSTITIAL"));
        ads.interstitialAds.adListener.onAdClicked(adInfo("INTERSTITIAL"));
        ads.interstitialAds.adListener.onAdClosed(adInfo("INTERSTITIAL"));
        assertTrue(adManager.isAdShowing());
        assertEquals(1, game().stream().filter("reportEvent:4:2:net:inst:0"::equals).count());
        assertEquals(game().subList(game().size() - 2, game().size()),
                List.of("reportEvent:4:1:net:inst:0", "reportEvent:4:10:net:inst:0"));

        // An empty autoCode is passed on as a null placement, and closing that show leaves the
        // flag false.
        adManager.showInterstitial("ad", "");
        assertEquals(1, sdkCalls("showAd() placementName: null"));
        ads.interstitialAds.adListener.onAdClosed(adInfo("INTERSTITIAL"));
        assertFalse(adManager.isAdShowing());
    }

    @Test
    public void showWithoutLiveActivityLeavesAvailability() throws Exception {
        initSucceeds();
        ads.interstitialAds.adListener.onAdLoaded(adInfo("INTERSTITIAL"));
        // Without an activity the show is skipped: no SDK show, and availability stays true.
        Lifecycle.gActivity = null;
        adManager.showInterstitial("ad", "Main");
        assertEquals("updateAvailability:7:2:true", last());
        assertEquals(0, sdkCalls("showAd()"));
    }

    @Test
    public void displayFailureClearsShowingOnlyAfterShow() throws Exception {
        // A display failure after a show clears the flag and reports 4:3 with the error code as
        // its value.
        initSucceeds();
        adManager.showInterstitial("ad", "Main");
        adManager.setShowing(true);
        ads.interstitialAds.adListener.onAdDisplayFailed(new LevelPlayAdError("id", "unit", 1036, "failed"), adInfo("INTERSTITIAL"));
        assertFalse(adManager.isAdShowing());
        assertEquals("reportEvent:4:3:net:inst:1036", last());

        // After a load failure and a new request, with no show since, a display failure still
        // reports but leaves the flag set.
        ads.interstitialAds.adListener.onAdLoadFailed(new LevelPlayAdError("id", "unit", 509, "no fill"));
        adManager.requestInterstitial();
        adManager.setShowing(true);
        ads.interstitialAds.adListener.onAdDisplayFailed(new LevelPlayAdError("id", "unit", 1037, "failed"), adInfo("INTERSTITIAL"));
        assertTrue(adManager.isAdShowing());
        assertEquals("reportEvent:4:3:net:inst:1037", last());
    }
}
