package unnamed;

/**
 * A remote ad request that failed; the caller can use a local instance instead.
 */
public final class RemoteRequestError extends Exception {

    public final int errorCode;

    public RemoteRequestError(int errorCode) {
        super("Remote ad request failed: " + errorCode);
        this.errorCode = errorCode;
    }
}
