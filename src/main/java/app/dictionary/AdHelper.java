package app.dictionary;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import appconfig.Assets;

/** The interstitial of a screen, and the banners it puts in its containers. */
public final class AdHelper {
    private final Context context;
    private InterstitialAd interstitial;
    private boolean interstitialLoaded;

    public AdHelper(Context context) {
        this.context = context;
    }

    public void loadInterstitial() {
        // The flag is reset so that show() waits for this new ad to load, not the one already
        // used.
        interstitialLoaded = false;
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(Assets.ADMOB_AD_UNIT_ID);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialLoaded = true;
            }
        });
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    /** Shows the interstitial if one has loaded, then asks for the next. */
    public void showInterstitial() {
        // This does nothing until an ad has loaded.
        if (interstitialLoaded) {
            interstitial.show();
            // An interstitial shows only once, so the next one is requested straight after.
            loadInterstitial();
        }
    }

    /** The ad SDK serves no native format, so the native slot takes a banner. */
    public void loadNativeAd(ViewGroup container) {
        // The native slot gets a banner.
        loadBanner(container);
    }

    public void loadBanner(ViewGroup container) {
        // A new banner is made on every call.
        new AdBanner(context).attachTo(container);
    }
}
