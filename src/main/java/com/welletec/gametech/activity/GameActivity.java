/*
 * Sets up the game screen. onCreate publishes the activity and a main-looper handler to Lifecycle,
 * then lays out the banner container above a weighted game view. Only then does it create the
 * AdManager, which relies on those globals. onDestroy lets the registered lifecycle actors finish
 * before the Activity goes. Every GameListener callback only writes a log line, and the tests read
 * those lines back as the game's view of the ads.
 */
package com.welletec.gametech.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.welletec.android.modules.ADFBannerAdView;
import com.welletec.android.modules.AdManager;

/**
 * The game Activity: sets the engine's globals, lays out the banner container above the game view
 * and starts the ads. What the ads report to the game is logged under the tag "Game".
 */
public class GameActivity extends Activity implements AdManager.GameListener {
    /**
     * Handed unchanged to AdManager. StartTest matches the key in the SDK's init log.
     */
    static final String APP_KEY = "1a2b3c4d5";
    static final String INTERSTITIAL_UNIT = "interstitial-unit";
    static final String BANNER_UNIT = "banner-unit";
    static final String DEFAULT_REWARD_NAME = "coins";
    /**
     * With false, RewardedVideoAdsTest expects grants of 1 or 0 under the name coins.
     */
    static final boolean USES_REWARD_AMOUNT = false;
    static final boolean DEBUG_LOGGING = true;

    public AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both must be set before AdManager is built: the init call reads gActivity, and init
        // success posts to gHandler.
        Lifecycle.gActivity = this;
        Lifecycle.gHandler = new Handler(Looper.getMainLooper());

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Full width and wrap-content height, so the container takes only the banner's height.
        // Being added first puts it at index 0 until setBannerPosition moves it.
        layout.addView(new ADFBannerAdView(this), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // A height of 0 with weight 1 lets the game view fill whatever the banner leaves.
        layout.addView(new View(this), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(layout);

        // Comes last, after the container exists, because a shown banner is placed into that
        // container.
        adManager = new AdManager(this, APP_KEY, INTERSTITIAL_UNIT, BANNER_UNIT, DEFAULT_REWARD_NAME, USES_REWARD_AMOUNT, DEBUG_LOGGING);
    }

    @Override
    protected void onDestroy() {
        // Runs and clears the actors. BannerAdsTest shows this detaching and destroying the banner
        // view.
        Lifecycle.gActors.onDestroy();
        super.onDestroy();
    }

    @Override
    public void updateAvailability(int networkType, int adType, boolean available) {
        Log.i("Game", "updateAvailability:" + networkType + ":" + adType + ":" + available);
    }

    @Override
    public void reportEvent(int adType, int eventType, String adNetwork, String instanceId, int value) {
        Log.i("Game", "reportEvent:" + adType + ":" + eventType + ":" + adNetwork + ":" + instanceId + ":" + value);
    }

    @Override
    public void grantReward(int amount, String rewardName, String transactionId, boolean serverSide) {
        // Only amount and name are logged, so tests compare lines of the form
        // grantReward:amount:name.
        Log.i("Game", "grantReward:" + amount + ":" + rewardName);
    }

    @Override
    public void onBannerShowing(boolean showing, boolean isBottom, int height) {
        Log.i("Game", "onBannerShowing:" + showing + ":" + isBottom + ":" + height);
    }

    @Override
    public void onBannerClick() {
        Log.i("Game", "onBannerClick");
    }
}
