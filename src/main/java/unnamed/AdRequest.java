package unnamed;

/**
 * An ad request for the banner; built by AdRequest.Builder.
 */
public final class AdRequest {

    public static final class Builder {

        public final AdRequest build() {
            return new AdRequest();
        }
    }
}
