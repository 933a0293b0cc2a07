/*
 * Wraps a ListenableFuture and forwards every call to it through Guava's forwarding base, adding
 * no behavior of its own.
 */
package unnamed;

import com.google.common.util.concurrent.ForwardingListenableFuture;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * A future that later steps chain onto.
 */
public final class ChainedFuture<V> extends ForwardingListenableFuture.SimpleForwardingListenableFuture<V> {

    /**
     * Private, so from() is the only way to build one.
     */
    private ChainedFuture(ListenableFuture<V> future) {
        super(future);
    }

    public static <V> ChainedFuture<V> from(ListenableFuture<V> future) {
        return new ChainedFuture<>(future);
    }
}
