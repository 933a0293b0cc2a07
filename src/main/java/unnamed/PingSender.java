package unnamed;

import java.util.List;

/**
 * Sends tracking pings to their URLs; handed in by AdLoader's caller.
 */
public interface PingSender {

    void send(List<String> urls);

    void sendWithType(List<String> urls, int pingType);
}
