package unnamed;

/**
 * The settings message of an ad request: its settings and mode. Built by MessageBuilder, which
 * sets them only on a copy of its own.
 */
public final class ModeSettings {

    private static final ModeSettings DEFAULT_INSTANCE = new ModeSettings();

    public SettingsValue settings = new SettingsValue(false);

    public int mode;

    public static ModeSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setSettings(ModeSettings message, SettingsValue settings) {
        message.settings = settings;
    }

    public static void setMode(ModeSettings message, int mode) {
        message.mode = mode;
    }

    public final ModeSettings copy() {
        ModeSettings message = new ModeSettings();
        message.settings = this.settings;
        message.mode = this.mode;
        return message;
    }
}
