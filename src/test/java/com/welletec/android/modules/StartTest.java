package com.welletec.android.modules;

import static org.junit.Assert.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends AdsTest {

    @Test
    public void launchStartsTheAdsAndInitFailsOffline() throws Exception {
        assertSame(controller.get().getWindow().getDecorView(), ADFBannerAdView.getBannerView().getRootView());
        assertSame(adManager, IronSourceAds.getAdManager(ads));
        assertEquals(1, sdkCalls("LevelPlay.init() appkey: 1a2b3c4d5, userId: null, legacyAdFormats: [REWARDED]"));

        long end = System.currentTimeMillis() + 30000;
        while (ShadowLog.getLogsForTag("FatApp").stream().noneMatch(item -> item.msg.contains("onInitFailed:LevelPlayError(errorCode=2070"))) {
            assertTrue("LevelPlay's init did not end", System.currentTimeMillis() < end);
            Thread.sleep(50);
            idle(0);
        }
    }
}
