package za.co.weldedor.nerolandcore.demo;

import java.util.List;

import org.jetbrains.annotations.ApiStatus;

/**
 * Holds the modules picked for a demo world until the world with that name is set up.
 */
@ApiStatus.Internal
public final class DemoPending {
    /** @param moduleIds the picked module ids, copied; null becomes empty */
    public record Request(String levelName, List<String> moduleIds) {
        public Request {
            // Copied, so changes to the caller's list after offer do not reach the pending
            // request.
            moduleIds = moduleIds == null ? List.of() : List.copyOf(moduleIds);
        }
    }

    /**
     * A single slot: a later offer overwrites an earlier one. All access goes through synchronized
     * methods on the class lock.
     */
    private static Request pending;

    private DemoPending() {
    }

    /** Replaces the pending request; a null level name clears it. */
    public static synchronized void offer(String levelName, List<String> moduleIds) {
        pending = levelName == null ? null : new Request(levelName, moduleIds);
    }

    /** Takes the request if it is for exactly {@code levelName}; otherwise it stays pending. */
    public static synchronized Request take(String levelName) {
        Request r = pending;
        // A null name never matches, and a take for another name leaves the request in place.
        if (r != null && levelName != null && r.levelName().equals(levelName)) {
            pending = null;
            return r;
        }
        return null;
    }

    public static synchronized void clear() {
        pending = null;
    }
}
