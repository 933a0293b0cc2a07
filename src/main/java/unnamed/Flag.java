package unnamed;

/**
 * A setting of the ad library, read from FlagStore; its default holds until a value is stored.
 */
public final class Flag<T> {

    public final T defaultValue;

    public Flag(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    public T get() {
        return FlagStore.instance().read(this);
    }
}
