package com.google.android.gms.ads;

/** Stand-in for an AdMob banner size (see {@link AdView}). */
public class AdSize {

    /**
     * This size carries no dimensions here, while AdMob's BANNER is 320 by 50 dp.
     */
    public static final AdSize BANNER = new AdSize();
}
