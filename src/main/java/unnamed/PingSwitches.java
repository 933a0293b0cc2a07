package unnamed;

/**
 * Switches that decide whether pings may be deferred.
 */
public final class PingSwitches {

    public static final Flag DEFER_IMPRESSION_PINGS = new Flag(true);

    public static final Flag DEFER_CLICK_PINGS = new Flag(true);

    public static final Flag CHECK_CONTENT = new Flag(false);
}
