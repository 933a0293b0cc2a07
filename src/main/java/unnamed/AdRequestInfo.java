package unnamed;

/**
 * An ad request: its settings message, built by MessageBuilder.
 */
public final class AdRequestInfo {

    public final ModeSettings request;

    public AdRequestInfo(ModeSettings request) {
        this.request = request;
    }
}
