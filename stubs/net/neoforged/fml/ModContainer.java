// Stand-in for NeoForge's ModContainer: a plain stand-in for this project's tests and launchers, not the real loader class.
package net.neoforged.fml;

/** A loaded mod. */
public class ModContainer {
    private final String modId;

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public String getModId() {
        return modId;
    }
}
