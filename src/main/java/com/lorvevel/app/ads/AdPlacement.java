/*
 * Fixed table mapping each ad type and screen pair to an ad unit ID. Its four entries cover banner
 * and interstitial ads for the tutorial and test screens, and AdManager scans them in declaration
 * order.
 */
package com.lorvevel.app.ads;

public enum AdPlacement {

    BannerAdTutorial(AdType.BANNER, AdScreen.TUTORIAL_SCREEN, "ca-app-pub-0000000000000000/0000000001"),
    BannerAdTest(AdType.BANNER, AdScreen.TEST_SCREEN, "ca-app-pub-0000000000000000/0000000002"),
    InterstitialAdTutorial(AdType.INTERSTITIAL, AdScreen.TUTORIAL_SCREEN, "ca-app-pub-0000000000000000/0000000003"),
    InterstitialAdTest(AdType.INTERSTITIAL, AdScreen.TEST_SCREEN, "ca-app-pub-0000000000000000/0000000004");

    /**
     * Set once by the constructor and only read afterwards.
     */
    private AdType adType;
    private AdScreen adScreen;
    private String placementAdId;

    AdPlacement(AdType adType, AdScreen adScreen, String placementAdId) {
        this.adType = adType;
        this.adScreen = adScreen;
        this.placementAdId = placementAdId;
    }

    public AdType getAdType() {
        return this.adType;
    }

    public AdScreen getAdScreen() {
        return this.adScreen;
    }

    public String getPlacementAdId() {
        return this.placementAdId;
    }
}
