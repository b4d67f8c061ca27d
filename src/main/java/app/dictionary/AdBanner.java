package app.dictionary;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import appconfig.Assets;

/** A banner ad of the screen that makes it. */
public final class AdBanner {
    private final AdView adView;

    /**
     * Each AdBanner makes its own AdView. The unit id is set before any load, as the ad SDK
     * requires.
     */
    public AdBanner(Context context) {
        adView = new AdView(context);
        adView.setAdUnitId(Assets.ADMOB_AD_UNIT_ID);
    }

    /** Puts the banner in the container, in place of what it held, and loads it. */
    public void attachTo(ViewGroup container) {
        // Clearing first leaves the banner as the container's only child, however often it is
        // attached.
        container.removeAllViews();
        container.addView(adView);
        load();
    }

    public void load() {
        adView.loadAd(new AdRequest.Builder().build());
    }
}
