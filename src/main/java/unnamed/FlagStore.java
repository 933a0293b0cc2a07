package unnamed;

/**
 * Where AdLoader reads its flags: the process-wide SharedState.
 */
public final class FlagStore {

    public static SharedState instance() {
        return InstanceHolder.getInstance();
    }
}
