/*
 * Builds a ModeSettings message; each setter calls copyOnWrite before changing the wrapped
 * instance and returns this for chaining.
 */
package unnamed;

public final class MessageBuilder extends ProtoBuilder implements ProtoView {

    public final MessageBuilder setSettings(SettingsValue settings) {
        copyOnWrite();
        ModeSettings.setSettings(super.instance, settings);
        return this;
    }

    public final MessageBuilder setMode(int mode) {
        copyOnWrite();
        ModeSettings.setMode(super.instance, mode);
        return this;
    }

    public MessageBuilder() {
        super(ModeSettings.getDefaultInstance());
    }

    public MessageBuilder(BuilderToken token) {
        super(ModeSettings.getDefaultInstance());
    }
}
