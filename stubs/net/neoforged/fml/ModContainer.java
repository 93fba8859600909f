// Stand-in for NeoForge's ModContainer: a plain stand-in for this project's tests and launchers, not the real loader class.
package net.neoforged.fml;

/** A loaded mod. */
public record ModContainer(String modId) {
}
