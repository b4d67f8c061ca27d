/* Stand-in for the ad SDK's request (see MobileAdsSdk): it carries nothing. */
package ads;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
