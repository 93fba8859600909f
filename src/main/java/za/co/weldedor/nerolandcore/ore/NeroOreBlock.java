/*
 * An ore block whose drops and player-break effects are changed by an optional behaviour found by
 * the block's own registry id. getDrops and playerDestroy each look the behaviour up when called,
 * so nothing is stored on the block. Without a behaviour, both act as plain vanilla block methods.
 */
package za.co.weldedor.nerolandcore.ore;

import java.util.List;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;

import org.jetbrains.annotations.Nullable;

import za.co.weldedor.nerolandcore.registry.BlockCodecs;

/** An ore whose drops and breaking can be changed through {@link OreBehaviours}. */
public class NeroOreBlock extends Block {
	/**
	 * Writes nothing and rebuilds the block from default properties.
	 */
	public static final MapCodec<NeroOreBlock> CODEC = BlockCodecs.simple(NeroOreBlock::new);

	public NeroOreBlock(Properties properties) {
		super(properties);
	}

	/**
	 * The wildcard return type lets subclasses such as the dripping ore return their own codec.
	 */
	@Override
	protected MapCodec<? extends NeroOreBlock> codec() {
		return CODEC;
	}

	@Override
	protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
		// The loot table's drops come first; a behaviour receives them and may return a different
		// list.
		List<ItemStack> drops = super.getDrops(state, params);
		OreBehaviour behaviour = behaviour();
		return behaviour == null ? drops : behaviour.modifyDrops(state, params, drops);
	}

	@Override
	public void playerDestroy(Level level, Player player, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity,
			ItemStack tool) {
		// Vanilla's break handling, including stats, exhaustion and drops, runs before the
		// behaviour's hook.
		super.playerDestroy(level, player, pos, state, blockEntity, tool);
		OreBehaviour behaviour = behaviour();
		if (behaviour != null) {
			behaviour.afterPlayerBreak(level, player, pos, state, tool);
		}
	}

	@Nullable
	private OreBehaviour behaviour() {
		// The id is read from the block registry on each call, so a behaviour added to
		// OreBehaviours later still takes effect.
		var id = BuiltInRegistries.BLOCK.getKey(this);
		return id == null ? null : OreBehaviours.get(id);
	}
}
