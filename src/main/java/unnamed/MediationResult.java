package unnamed;

/**
 * The request, response and adapter of the mediation network that filled the ad; handed in by
 * AdLoader's caller.
 */
public interface MediationResult {

    AdRequestInfo getAdRequest();

    AdResponseInfo getAdResponse();

    Adapter getAdapter();

    interface Adapter {

        String getName();

        String getVersion();
    }
}
