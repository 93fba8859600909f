package za.co.weldedor.nerolandcore.ore;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;

/**
 * Per-ore hooks for drops and player breaking. Register one per block via
 * {@link OreBehaviours#register}.
 */
public interface OreBehaviour {
	/**
	 * Returns the stacks to drop. The default hands back the loot table's list unchanged.
	 */
	default List<ItemStack> modifyDrops(BlockState state, LootParams.Builder params, List<ItemStack> drops) {
		return drops;
	}

	/**
	 * Runs after a player breaks the block, with the tool used; does nothing by default.
	 */
	default void afterPlayerBreak(Level level, Player player, BlockPos pos, BlockState state, ItemStack tool) {
	}
}
