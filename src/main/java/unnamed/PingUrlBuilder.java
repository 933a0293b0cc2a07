/*
 * build fills {ad_type} and {mode}. buildWithSignals first fills {reload}, {signals} and
 * {purchase}, then hands the result to build. Every put returns a new list, so the caller's list
 * is unchanged.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the URLs of tracking pings: each method puts the values that its arguments carry in place
 * of their macros, such as {ad_type}, URL-encoded; a null value leaves the macro empty.
 */
public final class PingUrlBuilder {

    public final List<String> build(AdRequestInfo request, AdResponseInfo response, List<String> urls) {
        // {mode} comes from the request's settings message, not from the response.
        return put(put(urls, "{ad_type}", response.adType), "{mode}", request.request.mode);
    }

    public final List<String> buildWithSignals(AdRequestInfo request, AdResponseInfo response, boolean reload, String signals, String purchase, List<String> urls) {
        // Example: "x?r={reload}&s={signals}" with reload false and signals null becomes
        // "x?r=0&s=".
        return build(request, response, put(put(put(urls, "{reload}", reload ? 1 : 0), "{signals}", signals), "{purchase}", purchase));
    }

    public final List<String> buildRewardUrls(AdResponseInfo response, List<String> urls, AdReward reward) {
        // reward.amount is an int, so an amount of 5 becomes "5".
        return put(put(put(urls, "{ad_type}", response.adType), "{reward_type}", reward.type), "{reward_amount}", reward.amount);
    }

    public static List<String> buildErrorUrls(int errorType, int errorCode, List<String> urls) {
        return put(put(urls, "{error_type}", errorType), "{error_code}", errorCode);
    }

    public static List<String> withAdapterName(List<String> urls, String name) {
        return put(urls, "{adapter_name}", name);
    }

    public static List<String> withAdapterVersion(List<String> urls, String version) {
        return put(urls, "{adapter_version}", version);
    }

    private static List<String> put(List<String> urls, String macro, Object value) {
        // Encoding keeps a value from breaking the URL: "a b" becomes "a%20b".
        String text = value == null ? "" : Uri.encode(value.toString());
        List<String> result = new ArrayList<>();
        for (String url : urls) {
            // replace swaps every occurrence of the macro. A URL without the macro is copied
            // unchanged.
            result.add(url.replace(macro, text));
        }
        return result;
    }
}
