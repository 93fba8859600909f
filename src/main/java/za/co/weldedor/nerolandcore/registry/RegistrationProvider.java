package za.co.weldedor.nerolandcore.registry;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

import za.co.weldedor.nerolandcore.platform.Services;

/**
 * Registers a mod's entries into one registry through the running loader.
 */
public interface RegistrationProvider<T> {
    /** A provider for {@code registry}'s entries under {@code modId}, from the running loader's factory. */
    static <T> RegistrationProvider<T> get(ResourceKey<? extends Registry<T>> registry, String modId) {
        return Factory.INSTANCE.create(registry, modId);
    }

    /**
     * Registers {@code name}; {@code factory} builds the value from its key when the loader
     * registers it.
     */
    <I extends T> RegistryEntry<I> register(String name, Function<ResourceKey<T>, I> factory);

    /** A registered value; {@link #get()} fails until the loader has registered it. */
    interface RegistryEntry<T> extends Supplier<T> {
        @Override
        T get();
    }

    /** Makes providers for one loader. */
    interface Factory {
        /** Chosen the same way as {@link Services#PLATFORM}. */
        Factory INSTANCE = Services.neoForgeRunning() ? new NeoForgeRegistrationFactory() : new FabricRegistrationFactory();

        <T> RegistrationProvider<T> create(ResourceKey<? extends Registry<T>> registry, String modId);
    }
}
