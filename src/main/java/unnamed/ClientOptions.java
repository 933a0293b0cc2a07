package unnamed;

/**
 * The options of the remote ad service's API.
 */
public final class ClientOptions {
}
