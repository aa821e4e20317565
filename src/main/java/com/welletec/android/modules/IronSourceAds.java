/*
 * Connects the app's AdManager to the ironSource LevelPlay SDK through the AdNetworkListener
 * interface, passing interstitial, banner and rewarded-video requests to three inner helper
 * classes. Each helper turns SDK callbacks into AdManager calls: updateAvailability with a
 * per-format slot (1 rewarded, 2 interstitial, 3 banner), setShowing, grantReward and reportEvent
 * with the codes held in the outer fields. The interstitial and banner SDK objects are built only
 * by createAd and resumeBanner. Requests made before then just set a flag, and creation later
 * performs the pending load. Rewarded callbacks are re-posted to Lifecycle.gHandler, and the
 * reward is granted by whichever of the rewarded and closed callbacks comes second, with a delayed
 * fallback after close.
 */
package com.welletec.android.modules;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welletec.gametech.activity.Lifecycle;
import com.welletec.gametech.activity.lifecycle.DefaultLifecycleActor;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

public class IronSourceAds implements AdNetworkListener {

    /**
     * These are adType codes for AdManager.reportEvent, and the event constants below are its
     * eventType argument; they are not interpreted anywhere in this class.
     */
    private final int rewardedType = 2;
    private final int interstitialType = 4;
    private final int bannerType = 6;
    private final int clickedEvent = 1;
    private final int openedEvent = 2;
    private final int failedEvent = 3;
    private final int rewardedEvent = 4;
    private final int closedEvent = 10;

    /**
     * Receives every availability, showing, reward and report call made by the three helpers.
     */
    private final AdManager adManager;
    /**
     * Gates all output from log(), including the delayed readiness re-check in the interstitial
     * load callback.
     */
    private final boolean debugLogging;

    InterstitialAds interstitialAds;
    BannerAds bannerAds;
    /**
     * Needs no unit id because it drives the static IronSource rewarded-video API rather than a
     * per-unit ad object.
     */
    final RewardedVideoAds rewardedVideo = new RewardedVideoAds();

    /**
     * Only stores unit ids here; no interstitial SDK object exists until createAd. The BannerAds
     * constructor does register its destroy hook and layout listener immediately.
     */
    IronSourceAds(AdManager adManager, boolean debugLogging, String interstitialUnit, String bannerUnit) {
        this.adManager = adManager;
        this.debugLogging = debugLogging;
        this.interstitialAds = new InterstitialAds(interstitialUnit);
        this.bannerAds = new BannerAds(bannerUnit);
    }

    @Override
    public void onAdState(int state) {
    }

    @Override
    public void onAdEvent(int code) {
    }

    @Override
    public void onAdError(String error) {
    }

    @Override
    public void onSdkError(String error) {
    }

    @Override
    public void showRewardedVideo(String longCode, String shortCode, String currency) {
        // Only the currency affects the SDK call; an empty currency string is turned into the
        // no-argument show.
        rewardedVideo.launchRewardedVideo(longCode, shortCode, currency);
    }

    @Override
    public void requestInterstitial() {
        interstitialAds.requestAd();
    }

    @Override
    public void requestRewardedVideo() {
        rewardedVideo.requestRewardedAvailability();
    }

    @Override
    public boolean isRewardedVideoAllowed(String shortCode) {
        // Returns false when the SDK reports the named placement as capped, so the manager can
        // skip showing it.
        return !IronSource.isRewardedVideoPlacementCapped(shortCode);
    }

    @Override
    public boolean hasInterstitial() {
        // True only when an ad object exists and the SDK itself reports it ready; the local
        // loading flag is not consulted.
        return interstitialAds.isReady();
    }

    @Override
    public boolean isInterstitialAllowed(String shortCode) {
        return !IronSource.isInterstitialPlacementCapped(shortCode);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void showInterstitial(String adCode, String autoCode) {
        // A non-empty autoCode is used as the placement name; an empty one shows the default
        // placement.
        interstitialAds.show(adCode, autoCode);
    }

    void log(String message) {
        if (debugLogging) {
            // Uses a fixed log tag and writes nothing unless debugLogging was set at construction.
            Log.i("FatApp", message);
        }
    }

    /**
     * Banner events also go through here, because banners and interstitials both use
     * LevelPlayAdInfo.
     */
    void reportInterstitialEvent(final LevelPlayAdInfo adInfo, final int adType, final int eventType, final int value) {
        adManager.reportEvent(adType, eventType, adInfo.getAdNetwork(), adInfo.getInstanceId(), value);
    }

    /**
     * Same as the interstitial variant, but for the rewarded listener's AdInfo type.
     */
    void reportRewardedEvent(final AdInfo adInfo, final int adType, final int eventType, final int value) {
        adManager.reportEvent(adType, eventType, adInfo.getAdNetwork(), adInfo.getInstanceId(), value);
    }

    void loadBanner() {
        bannerAds.ensureLoaded();
    }

    void hideBanner() {
        bannerAds.hideBanner();
    }

    void showBanner(boolean isBottom) {
        bannerAds.showBanner(isBottom);
    }

    /**
     * Owns one LevelPlayInterstitialAd. loading stays true from requestAd until a load callback
     * arrives. created makes createAd one-shot. showRequested and shown track the current show so
     * close and failure can set the manager's showing state.
     */
    class InterstitialAds {
        final LevelPlayInterstitialAdListener adListener = new LevelPlayInterstitialAdListener() {

            @Override
            public void onAdLoaded(LevelPlayAdInfo adInfo) {
                // Clearing loading lets the next requestAd issue a new load.
                loading = false;
                setAvailable(true);
                log("AdFramework-ironSource:Interstitial:onAdLoadedA IsReallyReady: " + (isReady() ? " YES" : " NO"));
                if (debugLogging) {
                    // Debug-only check that logs, 2 seconds later, whether the SDK still reports
                    // the ad ready.
                    Lifecycle.gHandler.postDelayed(() -> log("AdFramework-ironSource:Interstitial:onAdLoadedB IsReallyReady: " + (isReady() ? " YES" : " NO")), 2000L);
                }
            }

            @Override
            public void onAdClosed(LevelPlayAdInfo adInfo) {
                log("AdFramework-ironSource:Interstitial:onAdClosed");
                // Passes whether onAdDisplayed fired for this show, so a close after a real
                // display reports true and a close without one reports false.
                adManager.setShowing(shown);
                reportInterstitialEvent(adInfo, interstitialType, closedEvent, 0);
            }

            @Override
            public void onAdClicked(LevelPlayAdInfo adInfo) {
                reportInterstitialEvent(adInfo, interstitialType, clickedEvent, 0);
            }

            @Override
            public void onAdLoadFailed(LevelPlayAdError error) {
                log("AdFramework-ironSource:Interstitial:onAdLoadFailed:" + error);
                loading = false;
                setAvailable(false);
            }

            @Override
            public void onAdDisplayed(LevelPlayAdInfo adInfo) {
                log("AdFramework-ironSource:Interstitial:onAdDisplayed");
                // The opened event is reported once per show; shown is reset by show() and
                // requestAd().
                if (shown) {
                    return;
                }
                shown = true;
                reportInterstitialEvent(adInfo, interstitialType, openedEvent, 0);
            }

            @Override
            public void onAdDisplayFailed(LevelPlayAdError error, LevelPlayAdInfo adInfo) {
                log("AdFramework-ironSource:Interstitial:onAdDisplayFailed:" + error);

                // Only a show started through show() clears the manager's showing state; requestAd
                // clears showRequested.
                if (showRequested) {
                    adManager.setShowing(false);
                }
                // The SDK error code is passed as the event value.
                reportInterstitialEvent(adInfo, interstitialType, failedEvent, error.getErrorCode());
            }
        };
        private final String adUnitId;
        LevelPlayInterstitialAd interstitialAd;
        boolean loading;
        private boolean created;
        boolean showRequested;
        boolean shown;

        InterstitialAds(String unitId) {
            this.adUnitId = unitId;
        }


        private void setAvailable(boolean available) {
            // Slot 2 is the interstitial entry in AdManager's availability table.
            adManager.updateAvailability(AdManager.ironSourceType, 2, available);
        }

        boolean isReady() {
            return interstitialAd != null && interstitialAd.isAdReady();
        }

        void show(String adCode, String autoCode) {
            final Activity activity = Lifecycle.gActivity;
            // Flags are reset before the activity check. With no live activity the method returns
            // before marking the ad unavailable, so the current availability stays as it was.
            showRequested = true;
            shown = false;

            if (activity == null || activity.isDestroyed()) {
                return;
            }

            if (interstitialAd != null) {
                if (autoCode.length() > 0) {
                    interstitialAd.showAd(activity, autoCode);
                } else {
                    interstitialAd.showAd(activity);
                }
            }
            // Reached even when no ad object exists, so the manager stops offering an interstitial
            // until the next load succeeds.
            setAvailable(false);
        }

        /**
         * Runs once. An empty unit id leaves interstitialAd null, so isReady stays false and later
         * loads do nothing. If requestAd already ran, loading is true and the deferred load is
         * issued here.
         */
        void createAd() {
            if (created) {
                return;
            }
            created = true;

            if (!adUnitId.isEmpty()) {
                interstitialAd = new LevelPlayInterstitialAd(adUnitId);
                interstitialAd.setListener(adListener);
            }

            if (loading && interstitialAd != null) {
                interstitialAd.loadAd();
            }
        }

        /**
         * Ignored while a load is pending. Otherwise it resets the show flags and marks loading,
         * and if the ad is not created yet, createAd performs the load later.
         */
        void requestAd() {
            log("AdFramework-ironSource:requestInterstitial:Interstitial request");
            if (loading) {
                return;
            }

            showRequested = false;
            shown = false;
            loading = true;

            if (!created || interstitialAd == null) {
                return;
            }
            interstitialAd.loadAd();
        }
    }

    /**
     * Manages one LevelPlayBannerAdView placed inside the shared ADFBannerAdView container. It
     * also listens to that container's layout changes to measure the banner and report its height
     * to the manager.
     */
    class BannerAds implements View.OnLayoutChangeListener {
        final LevelPlayBannerAdViewListener bannerListener = new LevelPlayBannerAdViewListener() {


            @Override
            public void onAdLoaded(LevelPlayAdInfo adInfo) {
                log("AdFramework-IronSource:Banner:onAdLoaded");
                // Slot 3 is the banner entry in AdManager's availability table.
                adManager.updateAvailability(AdManager.ironSourceType, 3, true);
                // attachBanner does nothing unless showBanner has set wantVisible, so a load while
                // hidden only updates availability.
                attachBanner();

                // The opened event is reported only when the banner was wanted on screen when the
                // load finished.
                if (wantVisible) {
                    reportInterstitialEvent(adInfo, bannerType, openedEvent, 0);
                }
            }

            @Override
            public void onAdLoadFailed(LevelPlayAdError error) {
                // Cleared so that a later requestBanner is not blocked by the failed attempt.
                loadRequested = false;
                log("AdFramework-IronSource:Banner:onAdLoadFailed:" + error);

                adManager.updateAvailability(AdManager.ironSourceType, 3, false);
            }

            @Override
            public void onAdClicked(LevelPlayAdInfo adInfo) {
                log("AdFramework-IronSource:Banner:onAdClicked");
                // A click both notifies the manager and is reported as a banner click event.
                adManager.onBannerClick();
                reportInterstitialEvent(adInfo, bannerType, clickedEvent, 0);
            }

            @Override
            public void onAdDisplayed(LevelPlayAdInfo adInfo) {

            }

            @Override
            public void onAdDisplayFailed(LevelPlayAdInfo adInfo, LevelPlayAdError error) {
                log("AdFramework-IronSource:Banner:onAdDisplayFailed:" + error);
            }

            @Override
            public void onAdLeftApplication(LevelPlayAdInfo adInfo) {

            }

            @Override
            public void onAdCollapsed(LevelPlayAdInfo adInfo) {

            }

            @Override
            public void onAdExpanded(LevelPlayAdInfo adInfo) {

            }
        };

        private final String adUnitId;
        LevelPlayBannerAdView bannerView;
        boolean wantVisible;
        boolean bannerShown;
        boolean attached;
        boolean bottomPosition;
        boolean loadRequested;
        private boolean created;

        BannerAds(String adUnitId) {
            this.adUnitId = adUnitId;

            // On activity destroy, the banner is detached from the container, destroyed and its
            // flags reset. created stays true, so a later request builds a new view at once.
            Lifecycle.gActors.addActor(new DefaultLifecycleActor() {
                @Override
                public void onDestroy() {
                    if (bannerView != null) {
                        if (attached) {
                            ADFBannerAdView.getBannerView().removeView(bannerView);
                            attached = false;
                        }
                        loadRequested = false;
                        bannerView.destroy();
                        bannerView = null;
                    }
                    wantVisible = false;
                }
            });

            // Layout changes of the container drive onLayoutChange, which measures and reports the
            // banner height.
            ADFBannerAdView.getBannerView().addOnLayoutChangeListener(this);
        }

        /**
         * These are scratch results for measureBanner, reset at each handled layout change so
         * sizes do not build up across passes.
         */
        int maxHeight = 0;
        int maxWidth = 0;

        /**
         * Walks the view tree recursively and keeps the largest height and width separately,
         * starting with the container itself. A ViewGroup counts only if it draws, is wider than
         * tall and is under 500 px tall. Example: a 1080x168 group sets 168/1080, and a later
         * 320x50 child changes neither. Returns true if any group qualified; non-ViewGroup
         * children are only logged.
         */
        private boolean measureBanner(ViewGroup v) {
            int h = v.getHeight();
            int w = v.getWidth();
            boolean isChanged = false;
            if (!v.willNotDraw() && h < w && h < 500) {
                maxHeight = h > maxHeight ? h : maxHeight;
                maxWidth = w > maxWidth ? w : maxWidth;
                isChanged = true;
            }
            int count = v.getChildCount();
            for (int i = 0; i < count; ++i) {
                View cv = v.getChildAt(i);
                if (cv instanceof ViewGroup) {
                    isChanged |= measureBanner((ViewGroup) cv);
                } else {
                    log("AdFramework-IronSource:Banner:Non Viewgroup Item:" + cv);
                }
            }
            return isChanged;
        }

        /**
         * Allows only one outstanding request. Before resumeBanner sets created, the request is
         * only recorded, and resumeBanner performs it.
         */
        private void requestBanner() {
            if (loadRequested) {
                return;
            }
            loadRequested = true;

            if (!created) {
                return;
            }

            createBanner();
        }

        /**
         * The previous view is destroyed before the activity check, so with no live activity the
         * method ends with bannerView null and no load started.
         */
        private void createBanner() {
            if (adUnitId.isEmpty()) {
                return;
            }

            Activity activity = Lifecycle.gActivity;
            if (bannerView != null) {
                bannerView.destroy();
                bannerView = null;
            }

            if (activity == null || activity.isDestroyed()) {
                return;
            }

            bannerView = BannerViewFactory.createBannerView(activity, adUnitId);
            // The listener is attached before loadAd so that the load result reaches
            // bannerListener.
            bannerView.setBannerListener(bannerListener);
            log("AdFramework-IronSource:Banner:requestBanner:loadBanner");
            bannerView.loadAd();
        }


        /**
         * Starts a load only when there is neither a view nor an outstanding request.
         */
        void ensureLoaded() {
            if (bannerView == null && !loadRequested) {
                requestBanner();
            }
        }

        void hideBanner() {
            // Clearing wantVisible also stops a later onAdLoaded from attaching the banner.
            wantVisible = false;
            bannerShown = false;
            // bannerView is kept, so the next showBanner reattaches it without loading again; the
            // manager is told it is hidden with height 0.
            if (attached) {
                bannerView.pauseAutoRefresh();
                ADFBannerAdView.getBannerView().removeView(bannerView);
                reportShowing(false, bottomPosition, 0);
                attached = false;
                loadRequested = false;
            }

        }

        /**
         * Runs once; if a banner was requested earlier, it is created and loaded now.
         */
        void resumeBanner() {
            if (created) {
                return;
            }
            created = true;
            if (loadRequested) {
                createBanner();
            }
        }

        void reportShowing(boolean showing, boolean isBottom, int height) {
            log("AdFramework-IronSource:Banner:onBannerAdShowing:" + (showing ? "Yes" : "No") + " with height:" + height);
            adManager.onBannerShowing(showing, isBottom, height);
        }

        void showBanner(boolean isBottom) {
            wantVisible = true;

            // bottomPosition starts false, so the first call for a top banner does not call
            // setBannerPosition.
            if (bottomPosition != isBottom) {
                ADFBannerAdView.setBannerPosition(isBottom);
                bottomPosition = isBottom;
            }

            // With no view yet, a load is requested; because wantVisible is already true,
            // onAdLoaded will attach the banner.
            if (bannerView == null) {
                requestBanner();
                return;
            }
            if (bannerShown) {
                return;
            }
            attachBanner();
        }

        /**
         * The container is hidden while the view is added once at index 0, then shown again with
         * auto-refresh resumed. Height is reported later, from onLayoutChange.
         */
        void attachBanner() {
            if (!wantVisible) {
                return;
            }
            ADFBannerAdView.hideBannerView();
            if (!attached) {
                attached = true;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                ADFBannerAdView.getBannerView().addView(bannerView, 0, params);
            }
            ADFBannerAdView.showBannerView();
            bannerView.resumeAutoRefresh();
            bannerShown = true;
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // v is the ADFBannerAdView container; changes with no height, or with no banner
            // attached, are ignored.
            int height = bottom - top;

            if (height <= 0 || !attached) {
                return;
            }
            maxHeight = 0;
            maxWidth = 0;
            log("AdFramework-IronSource:Banner:Reported Height:" + height);
            // Example: the container reports 200 px, but a drawing 1080x150 group inside it gives
            // layout params of 1080x150. If no group qualifies, the container's own bounds are
            // used.
            if (measureBanner((ViewGroup) v)) {
                log("AdFramework-IronSource:Banner:Recalculated Height:" + maxHeight);
            } else {
                maxHeight = height;
                maxWidth = right - left;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(maxWidth, maxHeight);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            v.setLayoutParams(params);
            // The measured height is what the manager receives as the banner's on-screen size.
            reportShowing(true, bottomPosition, maxHeight);
        }
    }

    /**
     * Wraps the static IronSource rewarded-video API. Every listener callback re-posts its work to
     * Lifecycle.gHandler, so rewardPlacement and pendingReward are only changed in runnables on
     * that handler and in launchRewardedVideo.
     */
    class RewardedVideoAds {
        final LevelPlayRewardedVideoListener rewardedListener = new LevelPlayRewardedVideoListener() {

            @Override
            public void onAdAvailable(AdInfo adInfo) {
                // Slot 1 is the rewarded entry in AdManager's availability table.
                Lifecycle.gHandler.post(() -> adManager.updateAvailability(AdManager.ironSourceType, 1, true));
            }

            @Override
            public void onAdUnavailable() {
                Lifecycle.gHandler.post(() -> adManager.updateAvailability(AdManager.ironSourceType, 1, false));

            }

            @Override
            public void onAdOpened(AdInfo adInfo) {
                log("AdFramework-ironSource:RewardedVideo:onAdOpened");
                Lifecycle.gHandler.post(() -> reportRewardedEvent(adInfo, rewardedType, openedEvent, 0));
            }

            @Override
            public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
                log("AdFramework-ironSource:RewardedVideo:onAdShowFailed:" + error);
                Lifecycle.gHandler.post(() -> {
                    adManager.setShowing(false);
                    // -1 stands in as the value when the SDK gives no error object.
                    reportRewardedEvent(adInfo, rewardedType, failedEvent, error != null ? error.getErrorCode() : -1);
                });
            }

            @Override
            public void onAdClicked(Placement placement, AdInfo adInfo) {
                log("AdFramework-ironSource:RewardedVideo:onAdClicked:" + placement);
                Lifecycle.gHandler.post(() -> reportRewardedEvent(adInfo, rewardedType, clickedEvent, 0));
            }

            @Override
            public void onAdRewarded(Placement placement, AdInfo adInfo) {
                log("AdFramework-ironSource:RewardedVideo:onAdRewarded:" + placement);
                Lifecycle.gHandler.post(() -> {
                    // Stored so onAdClosed can tell that the reward has already arrived.
                    rewardPlacement = placement;

                    // pendingReward is true when the close ran first and is waiting, so the reward
                    // is granted here. Without reward amounts, the grant is 1 unit under the
                    // default name; otherwise the placement's amount and name are used.
                    if (pendingReward) {
                        pendingReward = false;

                        adManager.setShowing(true);

                        if (!adManager.usesRewardAmount()) {
                            adManager.grantReward(1, adManager.defaultRewardName, null, false);
                        } else {
                            adManager.grantReward(rewardPlacement.getRewardAmount(), rewardPlacement.getRewardName(), null, false);
                        }

                        rewardPlacement = null;
                    }
                    reportRewardedEvent(adInfo, rewardedType, rewardedEvent, 0);
                });
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                log("AdFramework-ironSource:RewardedVideo:onAdClosed");
                Lifecycle.gHandler.post(() -> {
                    // When the manager already reports an ad showing, the close is neither
                    // processed nor reported.
                    if (adManager.isAdShowing()) {
                        return;
                    }

                    if (rewardPlacement == null) {
                        // The reward callback may still arrive after close; wait before finishing
                        pendingReward = true;
                        // After 2 seconds with no reward callback, the show is finished. Without
                        // reward amounts a grant of 0 is made; with them nothing is granted, but
                        // setShowing(true) is still called.
                        Lifecycle.gHandler.postDelayed(() -> {
                            if (pendingReward) {
                                pendingReward = false;

                                adManager.setShowing(true);

                                if (!adManager.usesRewardAmount()) {
                                    adManager.grantReward(0, adManager.defaultRewardName, null, false);
                                }
                            }
                        }, 2000L);
                    } else if (!pendingReward) {
                        // The reward came before the close, so it is granted here with the same
                        // amount rules as in onAdRewarded.
                        adManager.setShowing(true);

                        if (!adManager.usesRewardAmount()) {
                            adManager.grantReward(1, adManager.defaultRewardName, null, false);
                        } else {
                            adManager.grantReward(rewardPlacement.getRewardAmount(), rewardPlacement.getRewardName(), null, false);
                        }
                        rewardPlacement = null;
                    }
                    // Reported on every path that gets past the isAdShowing check.
                    reportRewardedEvent(adInfo, rewardedType, closedEvent, 0);
                });
            }
        };
        Placement rewardPlacement;
        boolean pendingReward;

        void launchRewardedVideo(String adCode, String autoCode, String currency) {
            if (currency.length() <= 0) {
                currency = null;
            }

            // Resetting pendingReward makes a delayed fallback left from an earlier close do
            // nothing. rewardPlacement is cleared so a new show starts with no reward recorded.
            pendingReward = false;
            if (IronSource.isRewardedVideoAvailable()) {
                rewardPlacement = null;
                if (currency == null) {
                    IronSource.showRewardedVideo();
                } else {
                    IronSource.showRewardedVideo(currency);
                }
                log("AdFramework-ironSource:launchRewardedVideoWithCurrency:RewardedVideo auto");
            } else {
                // When no video is available, the manager's showing state is cleared through the
                // handler instead of starting a show.
                Lifecycle.gHandler.post(() -> adManager.setShowing(false));
                log("AdFramework-ironSource:launchRewardedVideoWithCurrency:Unavailable");
            }
        }

        void requestRewardedAvailability() {
            log("AdFramework-ironSource:requestAvailability:RewardedVideo auto");
            // Only a positive result is pushed here; unavailability reaches the manager through
            // onAdUnavailable.
            if (IronSource.isRewardedVideoAvailable()) {
                Lifecycle.gHandler.post(() -> adManager.updateAvailability(AdManager.ironSourceType, 1, true));
            }
        }
    }
}
