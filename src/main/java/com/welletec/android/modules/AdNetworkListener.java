/*
 * Declares what an ad network offers: state, event and error callbacks, load requests, readiness
 * and capping checks for interstitials and rewarded videos, the show calls and a pause hook.
 */
package com.welletec.android.modules;

/**
 * What AdManager calls on its ad network.
 */
public interface AdNetworkListener {

    void onAdState(int state);

    void onAdEvent(int code);

    void onAdError(String error);

    void onSdkError(String error);

    void showRewardedVideo(String longCode, String shortCode, String currency);

    void requestInterstitial();

    void requestRewardedVideo();

    boolean isRewardedVideoAllowed(String shortCode);

    boolean hasInterstitial();

    boolean isInterstitialAllowed(String shortCode);

    void onPause();

    void showInterstitial(String adCode, String autoCode);
}
