/*
 * Creates a LevelPlay banner view for the given activity and ad unit id, a new one on each call.
 */
package com.welletec.android.modules;

import android.app.Activity;

import com.unity3d.mediation.banner.LevelPlayBannerAdView;

class BannerViewFactory {

    static LevelPlayBannerAdView createBannerView(Activity activity, String adUnitId) {
        return new LevelPlayBannerAdView(activity, adUnitId);
    }
}
