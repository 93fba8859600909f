// Stand-in for the Fabric loader's ModInitializer: a plain stand-in for this project's tests and launchers, not the real loader class.
package net.fabricmc.api;

/** A mod's common entry point. */
@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
