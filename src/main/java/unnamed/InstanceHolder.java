/*
 * Holds one process-wide SharedState, created when the class loads.
 */
package unnamed;

public final class InstanceHolder {

    /**
     * Static getter method.
     */
    public static SharedState getInstance() {
        return instance;
    }

    public static final SharedState instance = new SharedState();
}
