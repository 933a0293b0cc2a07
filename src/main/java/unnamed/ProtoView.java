package unnamed;

/**
 * A view of a settings message's fields, for the message or its builder.
 */
public interface ProtoView {
}
