package unnamed;

/**
 * The settings of an ad request.
 */
public final class SettingsValue {

    /**
     * Asks for tracking pings to be sent at once rather than deferred.
     */
    public final boolean sendPingsDirectly;

    public SettingsValue(boolean sendPingsDirectly) {
        this.sendPingsDirectly = sendPingsDirectly;
    }
}
