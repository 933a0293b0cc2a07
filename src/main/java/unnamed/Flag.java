package unnamed;

/**
 * A setting of the ad library, read from FlagStore; its default holds until a value is stored.
 */
public final class Flag {

    public final Object defaultValue;

    public Flag(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object get() {
        return FlagStore.instance().read(this);
    }
}
