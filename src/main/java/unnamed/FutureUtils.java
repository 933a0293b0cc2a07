package unnamed;

import com.google.common.base.Function;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The future operations of the ad library, over Guava's Futures.
 */
public final class FutureUtils {

    public static <V> ListenableFuture<V> immediate(V value) {
        return Futures.immediateFuture(value);
    }

    /**
     * Fails with a TimeoutException when future has not completed in time.
     */
    public static <V> ListenableFuture<V> withTimeout(ListenableFuture<V> future, long time, TimeUnit unit, ScheduledExecutorService scheduler) {
        return Futures.withTimeout(future, time, unit, scheduler);
    }

    public static <V> void addCallback(ListenableFuture<V> future, FutureCallback<? super V> callback, Executor executor) {
        Futures.addCallback(future, callback, executor);
    }

    /**
     * Gives fallback's value in place of a failure of the given type.
     */
    public static <V, X extends Throwable> ListenableFuture<V> catching(ListenableFuture<? extends V> future, Class<X> type, Function<? super X, ? extends V> fallback, Executor executor) {
        return Futures.catching(future, type, fallback, executor);
    }
}
