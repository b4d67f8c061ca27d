/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads 19.0.1, whose names these are): under
 * this host the real SDK answers a load only after a long internal timeout. This one initialises
 * nothing, and every ad request of this package answers "no fill" through its listener, after the
 * call has returned.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
    }
}
