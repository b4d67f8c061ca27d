package app.dictionary;

import android.content.Context;
import android.view.ViewGroup;

import ads.AdEventListener;
import ads.AdRequest;
import ads.AdmobInterstitial;
import appconfig.Assets;

/** The interstitial of a screen, and the banners it puts in its containers. */
public final class AdHelper {
    private final Context context;
    private AdmobInterstitial interstitial;
    private boolean interstitialLoaded;

    public AdHelper(Context context) {
        this.context = context;
    }

    public void loadInterstitial() {
        interstitialLoaded = false;
        interstitial = new AdmobInterstitial(context);
        interstitial.setAdUnitId(Assets.ADMOB_AD_UNIT_ID);
        interstitial.setAdListener(new AdEventListener() {
            @Override
            public void onAdLoaded() {
                interstitialLoaded = true;
            }
        });
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    /** Shows the interstitial if one has loaded, then asks for the next. */
    public void showInterstitial() {
        if (interstitialLoaded) {
            interstitial.show();
            loadInterstitial();
        }
    }

    /** The ad SDK serves no native format, so the native slot takes a banner. */
    public void loadNativeAd(ViewGroup container) {
        loadBanner(container);
    }

    public void loadBanner(ViewGroup container) {
        new AdBanner(context).attachTo(container);
    }
}
