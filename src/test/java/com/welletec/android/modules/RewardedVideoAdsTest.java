/*
 * Checks the rewarded path through the LevelPlayRewardedVideoListener that the module registers
 * with IronSource. Its callbacks are handed to the main thread, so every check idles the looper
 * first. A reward and a close may arrive in either order and still produce one grant.
 * usesRewardAmount decides whether the grant takes the placement's amount and name or 1 or 0 with
 * the default name. A set showing flag suppresses both the grant and the close report.
 */
package com.welletec.android.modules;

import static org.junit.Assert.*;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class RewardedVideoAdsTest extends AdsTest {
    /**
     * Placement named Main with reward gems and amount 5, which grants use only when amounts
     * apply.
     */
    final Placement placement = new Placement(1, "Main", false, "gems", 5, null);

    LevelPlayRewardedVideoListener listener() {
        // Read from the current ads field, so reassigning ads redirects every later callback.
        return ads.rewardedVideo.rewardedListener;
    }

    /** The game's lines that start with one of the prefixes; the SDK may push availability offline. */
    static List<String> reports(String... prefixes) {
        // Keeps, in order, the lines that start with any of the given prefixes.
        return game().stream().filter(line -> Arrays.stream(prefixes).anyMatch(line::startsWith)).collect(Collectors.toList());
    }

    static List<String> grants() {
        return reports("grantReward");
    }

    @Test
    public void availabilityIsPushedOnTheMainThread() throws Exception {
        // Nothing reaches the game until the posted task runs.
        listener().onAdAvailable(new AdInfo(impression()));
        assertFalse(game().contains("updateAvailability:7:1:true"));
        idle(0);
        assertTrue(game().contains("updateAvailability:7:1:true"));
        // The later false must come after the true.
        listener().onAdUnavailable();
        idle(0);
        assertTrue(game().lastIndexOf("updateAvailability:7:1:false") > game().lastIndexOf("updateAvailability:7:1:true"));

        // Offline the SDK has no video, so a request pushes nothing.
        adManager.requestRewardedVideo();
        idle(0);
        assertEquals(1, game().stream().filter("updateAvailability:7:1:true"::equals).count());
        assertTrue(adManager.isRewardedVideoAllowed("Main"));
    }

    @Test
    public void showWithNoVideoClearsShowing() {
        // With no video to show, the flag is cleared once the main thread runs.
        adManager.setShowing(true);
        ads.showRewardedVideo("long", "short", "");
        idle(0);
        assertFalse(adManager.isAdShowing());
    }

    @Test
    public void rewardThenCloseGrantsOnceAtClose() throws Exception {
        // A reward alone grants nothing. The close then grants 1 under coins within 2000 ms, and
        // the flag reads true afterwards.
        listener().onAdRewarded(placement, new AdInfo(impression()));
        idle(0);
        assertEquals(List.of(), grants());
        listener().onAdClosed(new AdInfo(impression()));
        idle(2000);
        assertEquals(List.of("grantReward:1:coins"), grants());
        assertTrue(adManager.isAdShowing());
    }

    @Test
    public void closeThenRewardGrantsAtRewardOnly() throws Exception {
        // With the close first, nothing is granted within 1000 ms. The reward then grants at once,
        // and 2000 ms more adds no second grant.
        listener().onAdClosed(new AdInfo(impression()));
        idle(1000);
        assertEquals(List.of(), grants());
        listener().onAdRewarded(placement, new AdInfo(impression()));
        idle(0);
        assertEquals(List.of("grantReward:1:coins"), grants());
        idle(2000);
        assertEquals(List.of("grantReward:1:coins"), grants());
    }

    @Test
    public void closeWithoutRewardGrantsZeroUnlessAmountsAreUsed() throws Exception {
        // A close with no reward grants 0 after the wait.
        listener().onAdClosed(new AdInfo(impression()));
        idle(2000);
        assertEquals(List.of("grantReward:0:coins"), grants());

        // A second manager that uses amounts, reached through the reassigned ads. Its close
        // without a reward grants nothing, so the list still holds only the first grant.
        ads = new AdManager(controller.get(), "1a2b3c4d5", "", "", "coins", true, false).ironSourceAds;
        listener().onAdClosed(new AdInfo(impression()));
        idle(2000);
        assertEquals(List.of("grantReward:0:coins"), grants());
    }

    @Test
    public void usedAmountsComeFromThePlacementForEveryVideo() throws Exception {
        // Both fields are replaced, so shows and listener calls go to the manager that uses
        // amounts.
        adManager = new AdManager(controller.get(), "1a2b3c4d5", "", "", "coins", true, false);
        ads = adManager.ironSourceAds;
        listener().onAdRewarded(placement, new AdInfo(impression()));
        listener().onAdClosed(new AdInfo(impression()));
        idle(0);
        assertEquals(List.of("grantReward:5:gems"), grants());

        // A second video, closed before its reward, is granted too.
        adManager.showRewardedVideo("long", "short", "");
        listener().onAdClosed(new AdInfo(impression()));
        listener().onAdRewarded(placement, new AdInfo(impression()));
        idle(0);
        assertEquals(List.of("grantReward:5:gems", "grantReward:5:gems"), grants());
    }

    @Test
    public void closeWhileShowingGrantsAndReportsNothing() throws Exception {
        // With the flag set, the reward and close produce neither a grant nor the close report
        // 2:10.
        adManager.setShowing(true);
        listener().onAdRewarded(placement, new AdInfo(impression()));
        listener().onAdClosed(new AdInfo(impression()));
        idle(2000);
        assertEquals(List.of(), grants());
        assertFalse(game().contains("reportEvent:2:10:net:inst:0"));
    }

    @Test
    public void eventsReachTheGame() throws Exception {
        // Open, click, two show failures and reward report 2:2, 2:1, 2:3 with the code, 2:3 with
        // -1 for a null error, and 2:4. The show failures clear the flag, so the later close
        // grants and reports 2:10.
        adManager.setShowing(true);
        listener().onAdOpened(new AdInfo(impression()));
        listener().onAdClicked(placement, new AdInfo(impression()));
        listener().onAdShowFailed(new IronSourceError(1023, "show failed"), new AdInfo(impression()));
        listener().onAdShowFailed(null, new AdInfo(impression()));
        idle(0);
        assertFalse(adManager.isAdShowing());
        listener().onAdRewarded(placement, new AdInfo(impression()));
        listener().onAdClosed(new AdInfo(impression()));
        idle(0);
        assertEquals(List.of("reportEvent:2:2:net:inst:0", "reportEvent:2:1:net:inst:0", "reportEvent:2:3:net:inst:1023",
                "reportEvent:2:3:net:inst:-1", "reportEvent:2:4:net:inst:0", "grantReward:1:coins", "reportEvent:2:10:net:inst:0"),
                reports("reportEvent", "grantReward"));
    }
}
