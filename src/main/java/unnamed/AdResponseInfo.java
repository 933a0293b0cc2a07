package unnamed;

import java.util.List;

/**
 * An ad response: the tracking URLs of each event and the ad's type.
 */
public final class AdResponseInfo {

    public List<String> impressionUrls;

    public List<String> loadedUrls;

    public List<String> firstLoadUrls;

    public List<String> clickUrls;

    public List<String> videoStartedUrls;

    public List<String> videoCompletedUrls;

    public List<String> rewardUrls;

    public List<String> failureUrls;

    public int adType;
}
