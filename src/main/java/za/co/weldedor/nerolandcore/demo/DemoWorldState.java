package za.co.weldedor.nerolandcore.demo;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

import za.co.weldedor.nerolandcore.data.SavedDataCompat;
import za.co.weldedor.nerolandcore.data.SavedDataRecovery;

/**
 * Marks the overworld of a demo level and records which modules it shows and whether the
 * one-time build has run.
 */
public final class DemoWorldState extends SavedData {

    public static final Identifier ID = Identifier.fromNamespaceAndPath("nerolandcore", "demo");

    public static final SavedDataType<DemoWorldState> TYPE = SavedDataCompat.type(ID, DemoWorldState::new, codec());

    /** Loads, or creates, the demo state of the server's overworld. */
    public static DemoWorldState get(MinecraftServer server) {
        return SavedDataRecovery.get(server.overworld(), TYPE, DemoWorldState::new, ID.toString());
    }

    /** Forces a backup of the given state through {@link SavedDataRecovery}. */
    public static void backupNow(MinecraftServer server, DemoWorldState state) {
        SavedDataRecovery.backupNow(server.overworld(), TYPE, state, ID.toString());
    }

    private boolean demo;
    private final List<String> modules = new ArrayList<>();
    private boolean built;

    public boolean isDemo() { return demo; }

    /**
     * Returns an immutable copy, so neither callers nor the codec getter can change the stored
     * list.
     */
    public List<String> modules() { return List.copyOf(modules); }

    public boolean isBuilt() { return built; }

    /** Arms the demo with its modules; ignored once the demo is already armed. */
    public void begin(List<String> moduleIds) {
        // Arming happens at most once. After that, later requests cannot replace the module list.
        if (demo) return;
        demo = true;
        modules.clear();
        if (moduleIds != null) modules.addAll(moduleIds);
        setDirty();
    }

    /** Records that the one-time build has run. */
    public void markBuilt() {
        // An unchanged flag does not mark the data dirty.
        if (built) return;
        built = true;
        setDirty();
    }

    private static Codec<DemoWorldState> codec() {
        // Every field is optional with a default, so a file missing a key decodes as not a demo,
        // no modules and not built.
        return RecordCodecBuilder.create(instance -> instance.group(
                Codec.BOOL.optionalFieldOf("demo", false).forGetter(DemoWorldState::isDemo),
                Codec.STRING.listOf().optionalFieldOf("modules", List.of()).forGetter(DemoWorldState::modules),
                Codec.BOOL.optionalFieldOf("built", false).forGetter(DemoWorldState::isBuilt)
        ).apply(instance, DemoWorldState::decode));
    }

    /**
     * Fields are set directly instead of through begin or markBuilt, so a freshly loaded state is
     * not marked dirty.
     */
    private static DemoWorldState decode(boolean demo, List<String> modules, boolean built) {
        DemoWorldState state = new DemoWorldState();
        state.demo = demo;
        state.modules.addAll(modules);
        state.built = built;
        return state;
    }
}
