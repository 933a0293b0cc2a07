package unnamed;

import com.google.common.base.Function;

/**
 * The in-app purchase value of a click whose purchase load failed: empty, so the click ping is
 * still sent.
 */
public enum ClickSignalFallback implements Function<Throwable, String> {
    INSTANCE;

    @Override
    public String apply(Throwable throwable) {
        return "";
    }
}
