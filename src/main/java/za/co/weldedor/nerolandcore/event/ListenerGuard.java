package za.co.weldedor.nerolandcore.event;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import za.co.weldedor.nerolandcore.WeldedorCoreCommon;

/**
 * Runs a bus's listeners so that one failing listener cannot stop the others.
 */
public final class ListenerGuard {
    /** "bus/listener class" pairs already reported, so each failing listener warns once. */
    private static final Set<String> REPORTED = ConcurrentHashMap.newKeySet();

    private ListenerGuard() {
    }

    /** Calls every listener with {@code event}; a listener that throws is reported and the rest still run. */
    public static <T> void dispatch(String bus, List<Consumer<T>> listeners, T event) {
        for (Consumer<T> listener : listeners) {
            try {
                listener.accept(event);
            } catch (RuntimeException failure) {
                report(bus, listener, failure);
            }
        }
    }

    /** Logs a failing listener once, by class name. */
    public static void report(String bus, Object listener, RuntimeException failure) {
        String name = listener.getClass().getName();
        if (REPORTED.add(bus + "/" + name)) {
            WeldedorCoreCommon.LOGGER.warn("[Weldedor Core] {} listener {} failed ({})",
                    bus, name, failure.getClass().getName());
        }
    }
}
