package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad library's state for the whole process: its flag values. A flag that holds no value reads
 * as its default.
 */
public final class SharedState {

    public final Map<Flag<?>, Object> flags = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T read(Flag<T> flag) {
        Object value = this.flags.get(flag);
        return value != null ? (T) value : flag.defaultValue;
    }
}
