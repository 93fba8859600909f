/*
 * Creates NeoForge registration providers, each collecting named entries and their factories, with
 * values built only when the mod bus posts a RegisterEvent for that provider's registry. create()
 * queues each new provider in PENDING, and registerAll() hooks the onRegister of every queued
 * provider onto the mod bus. Entry.get() throws until that event has run the entry's factory and
 * stored the value, so entries must not be read before registration.
 */
package za.co.weldedor.nerolandcore.registry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * NeoForge registration: entries are created when the mod bus posts {@link RegisterEvent} for
 * their registry.
 */
public final class NeoForgeRegistrationFactory implements RegistrationProvider.Factory {
    /**
     * Static, so it is shared by every factory instance and every provider they create.
     */
    private static final PendingRegistrations<Provider<?>> PENDING = new PendingRegistrations<>();

    /** Attaches every provider made so far to the mod bus; each is attached once, however often this runs. */
    public static void registerAll(IEventBus modEventBus) {
        // A provider created after this call is attached only by a later call, so this should run
        // once all registering classes have loaded.
        PENDING.attachAll(provider -> modEventBus.addListener(provider::onRegister));
    }

    @Override
    public <T> RegistrationProvider<T> create(ResourceKey<? extends Registry<T>> registry, String modId) {
        Provider<T> provider = new Provider<>(registry, modId);
        PENDING.add(provider);
        return provider;
    }

    private static final class Provider<T> implements RegistrationProvider<T> {
        private final ResourceKey<? extends Registry<T>> registry;
        private final String modId;
        private final List<Entry<T, ? extends T>> entries = new ArrayList<>();

        Provider(ResourceKey<? extends Registry<T>> registry, String modId) {
            this.registry = registry;
            this.modId = modId;
        }

        @Override
        public <I extends T> RegistryEntry<I> register(String name, Function<ResourceKey<T>, I> factory) {
            Entry<T, I> entry = new Entry<>(ResourceKey.create(registry, Identifier.fromNamespaceAndPath(modId, name)), factory);
            entries.add(entry);
            return entry;
        }

        private void onRegister(RegisterEvent event) {
            // The listener hears the event for every registry, so it returns unless the event is
            // for this provider's registry.
            if (!event.getRegistryKey().equals(registry)) return;
            for (Entry<T, ? extends T> entry : entries) {
                // entry::create runs the factory and caches the result, and that cached value is
                // what later lets get() succeed.
                event.register(registry, entry.key.identifier(), entry::create);
            }
        }
    }

    private static final class Entry<T, I extends T> implements RegistrationProvider.RegistryEntry<I> {
        private final ResourceKey<T> key;
        private final Function<ResourceKey<T>, I> factory;
        private I value;

        Entry(ResourceKey<T> key, Function<ResourceKey<T>, I> factory) {
            this.key = key;
            this.factory = factory;
        }

        private I create() {
            value = factory.apply(key);
            return value;
        }

        @Override
        public I get() {
            if (value == null) throw new IllegalStateException(key.identifier() + " is not registered yet");
            return value;
        }
    }
}
