/*
 * Stand-in for the ad SDK, which is not served here: it initialises nothing. Every ad request of
 * this package answers "no fill" through its listener, after the call has returned.
 */
package ads;

import android.content.Context;

public final class MobileAdsSdk {
    private MobileAdsSdk() {
    }

    public static void initialize(Context context, String appId) {
    }
}
