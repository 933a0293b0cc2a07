package unnamed;

/**
 * The flags that AdLoader reads.
 */
public final class Flags {

    /** An ad with no impression URLs sends no impression ping. */
    public static final Flag<Boolean> REQUIRE_IMPRESSION_URLS = new Flag<>(true);

    public static final Flag<Boolean> COLLECT_VIEW_SIGNALS = new Flag<>(true);

    /** Pings go out at once when the request's settings ask for it. */
    public static final Flag<Boolean> DIRECT_PINGS = new Flag<>(true);

    /** Bounds the wait of a deferred impression ping. */
    public static final Flag<Long> PING_TIMEOUT_MS = new Flag<>(1000L);

    public static final Flag<Boolean> REPORT_LOAD_ERRORS = new Flag<>(true);

    /** An impression waits up to 3 times, 100 ms apart, for its view to be laid out. */
    public static final Flag<Integer> LAYOUT_RETRY_COUNT = new Flag<>(3);

    public static final Flag<Integer> LAYOUT_RETRY_DELAY_MS = new Flag<>(100);

    public static final Flag<Boolean> DISPATCH_VIA_UI_EXECUTOR = new Flag<>(false);

    public static final Flag<Boolean> REPORT_MEDIATION_LOAD = new Flag<>(true);
}
