/*
 * The two ad formats that AdPlacement and AdManager tell apart.
 */
package com.lorvevel.app.ads;

public enum AdType {
    BANNER, INTERSTITIAL
}
