package unnamed;

/**
 * Passed to MessageBuilder's second constructor, which ignores it.
 */
public final class BuilderToken {
}
