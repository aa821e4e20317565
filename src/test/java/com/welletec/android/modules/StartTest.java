/*
 * Runs the real SDK against the launched activity. The container ends up in the activity's window,
 * and init is called once with the configured key and rewarded as a legacy format. With no
 * network, the init failure and a rewarded show failure both arrive through the module's
 * listeners.
 */
package com.welletec.android.modules;

import static org.junit.Assert.*;

import com.ironsource.mediationsdk.IronSource;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

public class StartTest extends AdsTest {

    @Test
    public void launchStartsTheAdsAndInitFailsOffline() throws Exception {
        assertSame(controller.get().getWindow().getDecorView(), ADFBannerAdView.getBannerView().getRootView());
        assertEquals(1, sdkCalls("LevelPlay.init() appkey: 1a2b3c4d5, userId: null, legacyAdFormats: [REWARDED]"));
        // Waits for the init-failure line logged under tag FatApp that names error code 2070.
        await(() -> ShadowLog.getLogsForTag("FatApp").stream().anyMatch(item -> item.msg.contains("onInitFailed:LevelPlayError(errorCode=2070")));

        // The SDK hands its offline show failure to the rewarded listener that the start registered.
        IronSource.showRewardedVideo();
        await(() -> game().stream().anyMatch(line -> line.startsWith("reportEvent:2:3:")));
    }

    /**
     * Polls every 50 ms for up to 30 seconds of real time, idling the main looper each round so
     * that posted callbacks run. Fails the test if the time runs out.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("the SDK did not answer", System.currentTimeMillis() < end);
            Thread.sleep(50);
            idle(0);
        }
    }
}
