// Stand-in for NeoForge's BlockCapability: a plain stand-in for this project's tests and launchers, not the real loader class.
package net.neoforged.neoforge.capabilities;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

import org.jetbrains.annotations.Nullable;

/** Something a block can offer, queried with a context such as the face. Providers are kept per block entity type. */
public final class BlockCapability<T, C> {
    private final Identifier name;
    private final Map<BlockEntityType<?>, ICapabilityProvider<BlockEntity, C, T>> providers = new ConcurrentHashMap<>();

    private BlockCapability(Identifier name) {
        this.name = name;
    }

    public static <T, C> BlockCapability<T, C> create(Identifier name, Class<T> type, Class<C> context) {
        return new BlockCapability<>(name);
    }

    public static <T> BlockCapability<T, Direction> createSided(Identifier name, Class<T> type) {
        return create(name, type, Direction.class);
    }

    public Identifier name() {
        return name;
    }

    @SuppressWarnings("unchecked")
    void register(BlockEntityType<?> type, ICapabilityProvider<?, C, T> provider) {
        providers.put(type, (ICapabilityProvider<BlockEntity, C, T>) provider);
    }

    /** What the provider registered for the entity's type answers, or null. */
    @Nullable
    public T getCapability(BlockEntity entity, @Nullable C context) {
        ICapabilityProvider<BlockEntity, C, T> provider = providers.get(entity.getType());
        return provider == null ? null : provider.getCapability(entity, context);
    }
}
