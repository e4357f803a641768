/*
 * A frame layout that owns one AdView child, created during construction and kept hidden until
 * package code calls show or hide. All three constructors run the same setup, so each instance
 * starts GONE with its ad view already attached.
 */
package com.lorvevel.app.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class AdContainer extends FrameLayout {

    private AdView adView;

    public AdContainer(Context context) {
        super(context);
        initialize(context);
    }

    public AdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public AdContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    AdView getAdView() {
        return adView;
    }

    private void initialize(Context context) {
        MobileAds.initialize(context);

        adView = new AdView(context);
        addView(adView);

        // Starting GONE keeps the empty slot out of the layout until AdManager sees an ad load.
        hide();
    }

    void hide() {
        setVisibility(GONE);
    }

    void show() {
        setVisibility(VISIBLE);
    }
}
