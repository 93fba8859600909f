// Stand-in for the Fabric API's ServerLifecycleEvents: a plain stand-in for this project's tests and launchers, not the real library class.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

/** A server's start and stop. */
public final class ServerLifecycleEvents {
    public static final Event<ServerStarted> SERVER_STARTED = Event.create(listeners -> server -> {
        for (ServerStarted listener : listeners) listener.onServerStarted(server);
    });

    private ServerLifecycleEvents() {}

    /** After a server has started. */
    @FunctionalInterface
    public interface ServerStarted {
        void onServerStarted(MinecraftServer server);
    }
}
