/* Stand-in for the ad SDK's banner view (see MobileAds): an empty view; no banner ever fills it. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public final class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** No fill: the view stays empty. */
    public void loadAd(AdRequest request) {
    }

    /** Empty, it takes no height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }
}
