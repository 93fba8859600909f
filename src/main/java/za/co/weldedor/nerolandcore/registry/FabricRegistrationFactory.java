/*
 * Creates registration providers for Fabric. Each provider finds its vanilla registry by the key's
 * id and puts each entry in as soon as register is called. Entries therefore exist once the static
 * field that registers them has been initialised, and class loading order sets registration order.
 */
package za.co.weldedor.nerolandcore.registry;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Fabric registration: every entry goes straight into its built-in registry.
 */
public final class FabricRegistrationFactory implements RegistrationProvider.Factory {
    @Override
    @SuppressWarnings("unchecked")
    public <T> RegistrationProvider<T> create(ResourceKey<? extends Registry<T>> registry, String modId) {
        // Looked up once per provider; the cast is unchecked because REGISTRY holds registries of
        // mixed element types.
        Registry<T> target = (Registry<T>) BuiltInRegistries.REGISTRY.getValue(registry.identifier());
        return new RegistrationProvider<>() {
            @Override
            public <I extends T> RegistryEntry<I> register(String name, Function<ResourceKey<T>, I> factory) {
                // The id is the mod id with the given name as path, and the factory gets the key
                // so it can build properties tied to it.
                ResourceKey<T> key = ResourceKey.create(registry, Identifier.fromNamespaceAndPath(modId, name));
                I value = Registry.register(target, key.identifier(), factory.apply(key));
                // The supplier always returns the instance already registered.
                return () -> value;
            }
        };
    }
}
