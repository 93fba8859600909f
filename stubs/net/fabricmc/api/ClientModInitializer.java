// Stand-in for the Fabric loader's ClientModInitializer: a plain stand-in for this project's tests and launchers, not the real loader class.
package net.fabricmc.api;

/** A mod's client entry point, run after every common one. */
@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
