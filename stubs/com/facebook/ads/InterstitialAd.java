/* Stand-in for Facebook's interstitial (see Ad): every load answers "no fill". */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // The real SDK requests an ad; this stub always posts a no-fill error instead.
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(this, AdError.NO_FILL));
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
