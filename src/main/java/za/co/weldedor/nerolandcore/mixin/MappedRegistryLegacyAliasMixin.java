/*
 * Redirects lookups in the block, item and block entity type registries so that an unregistered
 * legacy id resolves to the matching nerolandcore entry. Each of the four injections runs at the
 * head of a MappedRegistry lookup and asks nerolandcore$coreIdFor for a replacement id. When one
 * exists, the injection cancels the original lookup and returns the result for the replacement
 * instead.
 */
package za.co.weldedor.nerolandcore.mixin;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import za.co.weldedor.nerolandcore.registry.LegacyIds;

@Mixin(MappedRegistry.class)
public abstract class MappedRegistryLegacyAliasMixin<T> implements Registry<T> {

	/**
	 * With require = 0, a target signature that is missing is skipped instead of failing. The
	 * nested get call cannot loop, because the rewritten id is in the nerolandcore namespace, and
	 * nerolandcore$coreIdFor returns null for that namespace.
	 */
	@Inject(method = "get(Lnet/minecraft/resources/ResourceKey;)Ljava/util/Optional;", at = @At("HEAD"), cancellable = true, require = 0)
	private void nerolandcore$aliasHolderByKey(ResourceKey<T> key, CallbackInfoReturnable<Optional<Holder.Reference<T>>> cir) {
		Identifier coreId = nerolandcore$coreIdFor(key.identifier());
		if (coreId != null) {
			cir.setReturnValue(this.get(ResourceKey.create(this.key(), coreId)));
		}
	}

	@Inject(method = "get(Lnet/minecraft/resources/Identifier;)Ljava/util/Optional;", at = @At("HEAD"), cancellable = true, require = 0)
	private void nerolandcore$aliasHolderById(Identifier id, CallbackInfoReturnable<Optional<Holder.Reference<T>>> cir) {
		Identifier coreId = nerolandcore$coreIdFor(id);
		if (coreId != null) {
			cir.setReturnValue(this.get(ResourceKey.create(this.key(), coreId)));
		}
	}

	/**
	 * The value lookups re-enter through getValue(Identifier), which passes through
	 * nerolandcore$aliasValueById once more and finds nothing to alias there.
	 */
	@Inject(method = "getValue(Lnet/minecraft/resources/Identifier;)Ljava/lang/Object;", at = @At("HEAD"), cancellable = true, require = 0)
	private void nerolandcore$aliasValueById(Identifier id, CallbackInfoReturnable<T> cir) {
		Identifier coreId = nerolandcore$coreIdFor(id);
		if (coreId != null) {
			cir.setReturnValue(this.getValue(coreId));
		}
	}

	@Inject(method = "getValue(Lnet/minecraft/resources/ResourceKey;)Ljava/lang/Object;", at = @At("HEAD"), cancellable = true, require = 0)
	private void nerolandcore$aliasValueByKey(ResourceKey<T> key, CallbackInfoReturnable<T> cir) {
		Identifier coreId = nerolandcore$coreIdFor(key.identifier());
		if (coreId != null) {
			cir.setReturnValue(this.getValue(coreId));
		}
	}

	/** Maps a legacy id to its nerolandcore id, or null when no alias applies or the id is registered itself. */
	private Identifier nerolandcore$coreIdFor(Identifier id) {
		if (id == null || "nerolandcore".equals(id.getNamespace())) {
			return null;
		}
		ResourceKey<?> registryKey = this.key();
		String path;
		// Registries are matched by reference against the shared key constants, and any other
		// registry gets no alias.
		if (registryKey == Registries.BLOCK || registryKey == Registries.ITEM) {
			path = LegacyIds.blockOrItem(id.getNamespace(), id.getPath());
		} else if (registryKey == Registries.BLOCK_ENTITY_TYPE) {
			path = LegacyIds.blockEntityType(id.getNamespace(), id.getPath());
		} else {
			return null;
		}
		// An id that the registry already holds is never aliased, so a real entry wins over a
		// legacy mapping. A null path from LegacyIds also means no alias.
		return path != null && !this.containsKey(id)
				? Identifier.fromNamespaceAndPath("nerolandcore", path)
				: null;
	}
}
