/*
 * Keeps the one banner container in a static field, so the ad code can reach it without holding a
 * reference. Each new instance replaces the stored one. The static helpers move it within its
 * parent or change its visibility, and all of them need a container to have been constructed
 * first.
 */
package com.welletec.android.modules;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The banner container. The Activity puts it in a vertical LinearLayout; it starts at the top.
 */
public class ADFBannerAdView extends FrameLayout {
    private static ADFBannerAdView bannerView;

    public ADFBannerAdView(Context context) {
        super(context);
        bannerView = this;
    }

    static ADFBannerAdView getBannerView() {
        return bannerView;
    }

    /**
     * Moves the container to the top or the bottom of its parent.
     */
    static void setBannerPosition(boolean isBottom) {
        // The container must be attached: with no parent the cast gives null and removeView
        // throws.
        ViewGroup parent = (ViewGroup) bannerView.getParent();
        parent.removeView(bannerView);
        // The index is taken after the removal, so getChildCount puts the container last; with one
        // game view beside it, that is 1, against 0 for the top.
        parent.addView(bannerView, isBottom ? parent.getChildCount() : 0);
    }

    static void hideBannerView() {
        bannerView.setVisibility(View.GONE);
    }

    static void showBannerView() {
        bannerView.setVisibility(View.VISIBLE);
    }
}
