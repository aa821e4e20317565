/*
 * Shared Robolectric base for the ad tests. Each test starts a fresh GameActivity with a real
 * AdManager, and afterwards destroys it, so Lifecycle's static actor list is emptied. Tests play
 * the SDK's part by calling the module's listeners directly. They read the outcome from the lines
 * GameActivity logs under tag Game and from the SDK's own API log.
 */
package com.welletec.android.modules;

import static java.util.stream.Collectors.toList;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.welletec.gametech.activity.GameActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

/**
 * Launches the game Activity as the start does; the ad server's answers are delivered through the
 * module's own listeners, with real SDK values.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdsTest {
    ActivityController<GameActivity> controller;
    AdManager adManager;
    IronSourceAds ads;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        adManager = controller.get().adManager;
        ads = adManager.ironSourceAds;
    }

    /** Runs the lifecycle actors, so that none is left for the next test. */
    @After
    public void destroy() {
        // Some tests destroy the activity themselves and then, where needed, build a new
        // controller, which this check then destroys.
        if (!controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    void initSucceeds() {
        // The shown listener ignores the configuration. idle(0) runs the posted work, so the
        // interstitial and banner exist on return.
        adManager.initListener.onInitSuccess(null);
        idle(0);
    }

    static void idle(long millis) {
        // Advances the paused main looper by the given time and runs the tasks due by then;
        // idle(0) runs only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** What reached the game's listener, in order. */
    static List<String> game() {
        return ShadowLog.getLogsForTag("Game").stream().map(item -> item.msg).collect(toList());
    }

    static String last() {
        // Throws if the game has logged nothing yet.
        return game().get(game().size() - 1);
    }

    /** How often the SDK logged an API call that it was given. */
    static long sdkCalls(String call) {
        // Counts substring matches, so showAd() alone also counts lines that go on to name a
        // placement.
        return ShadowLog.getLogsForTag("LevelPlaySDK: API").stream().filter(item -> item.msg.contains(call)).count();
    }

    static LevelPlayAdInfo adInfo(String format) throws Exception {
        // The impression supplies net and inst, which appear in the game's reportEvent lines as
        // :net:inst:.
        return new LevelPlayAdInfo("id", "unit", format, impression(), null, null, null);
    }

    static ImpressionData impression() throws Exception {
        return new ImpressionData(new JSONObject().put("adNetwork", "net").put("instanceId", "inst"));
    }
}
