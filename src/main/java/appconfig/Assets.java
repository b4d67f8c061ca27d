package appconfig;

/** The app's constants. */
public final class Assets {
    /** The prebuilt database in the app's assets, copied under the database's own name. */
    public static final String DATABASE_FILE = "dutch";
    public static final String fbInterstitialId = "000000000000000_000000000000000";
    /** The AdMob unit of the banners and interstitials. */
    public static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    /**
     * No instances: the class only holds constants.
     */
    private Assets() {
    }
}
