/*
 * Relays the game's ad calls to a single IronSourceAds and hands what it reports back to the
 * game's GameListener, with network id 7 on availability. The constructor builds IronSourceAds and
 * registers its rewarded listener with IronSource before starting LevelPlay, so rewarded callbacks
 * have a receiver from the start. Interstitial creation and banner resume wait for init success. A
 * showing flag is kept here: the show methods clear it, and setShowing lets the package set it.
 * The tests show an interstitial close setting it.
 */
package com.welletec.android.modules;

import com.ironsource.mediationsdk.IronSource;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;
import com.welletec.gametech.activity.Lifecycle;

import java.util.Collections;

/**
 * Sits between the game and its ad network: the game calls the public methods, and what the
 * network reports is handed on to the game's listener.
 */
public class AdManager {

    /**
     * The network id passed to updateAvailability.
     */
    static final int ironSourceType = 7;

    public interface GameListener {
        void updateAvailability(int networkType, int adType, boolean available);

        void reportEvent(int adType, int eventType, String adNetwork, String instanceId, int value);

        void grantReward(int amount, String rewardName, String transactionId, boolean serverSide);

        void onBannerShowing(boolean showing, boolean isBottom, int height);

        void onBannerClick();
    }

    /**
     * Tests call this directly. On success the work is posted to gHandler, so it runs on the main
     * looper whatever thread the SDK reports on; the interstitial is created before the banner is
     * resumed.
     */
    final LevelPlayInitListener initListener = new LevelPlayInitListener() {

        @Override
        public void onInitSuccess(LevelPlayConfiguration configuration) {
            Lifecycle.gHandler.post(() -> {
                ironSourceAds.log("AdFramework-ironSource:onInitSuccess");
                ironSourceAds.interstitialAds.createAd();
                ironSourceAds.bannerAds.resumeBanner();
            });
        }

        @Override
        public void onInitFailed(LevelPlayInitError error) {
            // Failure is only logged, not posted, and this listener then creates neither an
            // interstitial nor a banner.
            ironSourceAds.log("AdFramework-ironSource:onInitFailed:" + error);
        }
    };

    private final GameListener gameListener;
    /**
     * Read by IronSourceAds. The tests show grants using this name unless amounts are used.
     */
    final String defaultRewardName;
    /**
     * When true, the tests show a grant taking amount and name from the placement (5, gems). When
     * false, a grant is 1 after a reward and 0 without one, under the default name.
     */
    private final boolean usesRewardAmount;
    final IronSourceAds ironSourceAds;
    private boolean showing;

    public AdManager(GameListener gameListener, String appKey, String interstitialUnit, String bannerUnit,
                     String defaultRewardName, boolean usesRewardAmount, boolean debugLogging) {
        this.gameListener = gameListener;
        this.defaultRewardName = defaultRewardName;
        this.usesRewardAmount = usesRewardAmount;
        // Must come before registering the listener, because rewardedListener is read from the new
        // instance.
        ironSourceAds = new IronSourceAds(this, debugLogging, interstitialUnit, bannerUnit);
        IronSource.setLevelPlayRewardedVideoListener(ironSourceAds.rewardedVideo.rewardedListener);
        // Reads Lifecycle.gActivity, so the Activity must publish itself before constructing the
        // manager.
        LevelPlay.init(Lifecycle.gActivity, new LevelPlayInitRequest.Builder(appKey)
                .withLegacyAdFormats(Collections.singletonList(LevelPlay.AdFormat.REWARDED)).build(), initListener);
    }

    public void requestInterstitial() {
        ironSourceAds.requestInterstitial();
    }

    public boolean hasInterstitial() {
        return ironSourceAds.hasInterstitial();
    }

    public boolean isInterstitialAllowed(String shortCode) {
        return ironSourceAds.isInterstitialAllowed(shortCode);
    }

    public void showInterstitial(String adCode, String autoCode) {
        // Cleared before every show; the tests show it read back as false straight after the call.
        showing = false;
        ironSourceAds.showInterstitial(adCode, autoCode);
    }

    public void requestRewardedVideo() {
        ironSourceAds.requestRewardedVideo();
    }

    public boolean isRewardedVideoAllowed(String shortCode) {
        return ironSourceAds.isRewardedVideoAllowed(shortCode);
    }

    public void showRewardedVideo(String longCode, String shortCode, String currency) {
        showing = false;
        ironSourceAds.showRewardedVideo(longCode, shortCode, currency);
    }

    public void loadBanner() {
        ironSourceAds.loadBanner();
    }

    public void showBanner(boolean isBottom) {
        ironSourceAds.showBanner(isBottom);
    }

    public void hideBanner() {
        ironSourceAds.hideBanner();
    }

    void setShowing(boolean showing) {
        this.showing = showing;
    }

    boolean isAdShowing() {
        return showing;
    }

    boolean usesRewardAmount() {
        return usesRewardAmount;
    }

    /**
     * These package-private relays pass their arguments to the game listener unchanged.
     */
    void updateAvailability(int networkType, int adType, boolean available) {
        gameListener.updateAvailability(networkType, adType, available);
    }

    void reportEvent(int adType, int eventType, String adNetwork, String instanceId, int value) {
        gameListener.reportEvent(adType, eventType, adNetwork, instanceId, value);
    }

    void grantReward(int amount, String rewardName, String transactionId, boolean serverSide) {
        gameListener.grantReward(amount, rewardName, transactionId, serverSide);
    }

    void onBannerShowing(boolean showing, boolean isBottom, int height) {
        gameListener.onBannerShowing(showing, isBottom, height);
    }

    void onBannerClick() {
        gameListener.onBannerClick();
    }
}
