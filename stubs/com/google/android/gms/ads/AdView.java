package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for an AdMob banner (an ad service, not rebuilt): an empty view that keeps the request it is given. */
public class AdView extends FrameLayout {

    private AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * This only keeps the request. AdMob's view would fetch and show an ad, but nothing is drawn
     * here.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
