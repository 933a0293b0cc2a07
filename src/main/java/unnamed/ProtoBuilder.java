package unnamed;

/**
 * Builds a settings message on a copy: the default message and every message already built stay
 * as they are.
 */
public abstract class ProtoBuilder {

    public ModeSettings instance;

    /**
     * True while instance is shared: the default message, or the one that build() returned.
     */
    public boolean isShared = true;

    protected ProtoBuilder(ModeSettings defaultInstance) {
        this.instance = defaultInstance;
    }

    protected final void copyOnWrite() {
        if (this.isShared) {
            this.instance = this.instance.copy();
            this.isShared = false;
        }
    }

    public final ModeSettings build() {
        this.isShared = true;
        return this.instance;
    }
}
