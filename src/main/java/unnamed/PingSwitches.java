package unnamed;

/**
 * Switches that decide whether pings may be deferred.
 */
public final class PingSwitches {

    public static final Flag<Boolean> DEFER_IMPRESSION_PINGS = new Flag<>(true);

    public static final Flag<Boolean> DEFER_CLICK_PINGS = new Flag<>(true);

    public static final Flag<Boolean> CHECK_CONTENT = new Flag<>(false);
}
