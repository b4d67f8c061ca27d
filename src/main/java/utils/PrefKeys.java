package utils;

/** Keys of the app's preferences. */
public final class PrefKeys {
    public static final String ADS_STATUS = "ads_status";

    /**
     * No instances: the class only holds keys.
     */
    private PrefKeys() {
    }
}
