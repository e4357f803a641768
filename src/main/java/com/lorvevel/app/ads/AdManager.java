/*
 * Lazily created singleton that connects ad slots to unit IDs. It looks up the unit ID in
 * AdPlacement by type and screen, loads a banner into an AdContainer's AdView and shows or hides
 * the container from load callbacks. It also builds interstitials that reload themselves after
 * each close.
 */
package com.lorvevel.app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {

    public static int INTERSTITIAL_AD_DISPLAY_RESET_COUNT = 5;

    private static AdManager adManager;

    public static AdManager getInstance() {
        if (adManager == null) adManager = new AdManager();
        return adManager;
    }

    private AdManager() {
    }

    /**
     * Scans every placement in declaration order and returns the first unit ID matching both type
     * and screen, or null when no such pair is declared.
     */
    private String getAdPlacementId(AdType adType, AdScreen adScreen) {

        for (AdPlacement adPlacement : AdPlacement.values()) {
            if (adPlacement.getAdType().equals(adType) && adPlacement.getAdScreen().equals(adScreen)) {
                return adPlacement.getPlacementAdId();
            }
        }
        return null;
    }

    public void displayAd(AdType adType, AdScreen adScreen, AdContainer adContainer) {

        String placementId = getAdPlacementId(adType, adScreen);
        final AdView adView = adContainer.getAdView();

        // Unit ID and size are set only while unset, so later calls for the same container keep
        // the first values; only BANNER gets the FULL_BANNER default.
        if (adView.getAdUnitId() == null) adView.setAdUnitId(placementId);
        if (adView.getAdSize() == null && adType.equals(AdType.BANNER)) adView.setAdSize(AdSize.FULL_BANNER);

        adView.loadAd(new AdRequest.Builder().build());

        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adContainer.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adContainer.hide();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Requests a fresh ad after close and hides the slot until onAdLoaded shows it
                // again.
                adView.loadAd(new AdRequest.Builder().build());
                adContainer.hide();
            }
        });

        // The container hides as soon as the request is issued and becomes visible only through
        // onAdLoaded.
        adContainer.hide();
    } // displayAd()

    /**
     * Each call returns a new interstitial that is already loading; the caller shows it, and it
     * loads again after every close.
     */
    public InterstitialAd getInterstitialAd(AdScreen adScreen, Context context) {

        String placementId = getAdPlacementId(AdType.INTERSTITIAL, adScreen);
        final InterstitialAd interstitialAd = new InterstitialAd(context);

        if (interstitialAd.getAdUnitId() == null) interstitialAd.setAdUnitId(placementId);

        interstitialAd.loadAd(new AdRequest.Builder().build());

        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        return interstitialAd;
    } // getInterstitialAd()

}
