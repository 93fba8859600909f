// Stand-in for NeoForge's Dist: a plain stand-in for this project's tests and launchers, not the real loader class.
package net.neoforged.api.distmarker;

/** Which side the game runs as. */
public enum Dist {
    CLIENT, DEDICATED_SERVER
}
