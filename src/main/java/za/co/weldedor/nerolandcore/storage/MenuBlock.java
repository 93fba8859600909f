/*
 * A base block that, when used without an item, opens the menu of its block entity if that entity
 * is a MenuProvider. Subclasses supply the codec and the block entity.
 */
package za.co.weldedor.nerolandcore.storage;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** A block whose block entity opens a menu when the block is used. */
public abstract class MenuBlock extends BaseEntityBlock {
    protected MenuBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Only the server opens menus. On the client, or when the entity is missing or is not a
        // MenuProvider, nothing opens.
        if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer
                && level.getBlockEntity(pos) instanceof MenuProvider menu) {
            serverPlayer.openMenu(menu);
        }
        // Reports success on both sides whether or not a menu opened.
        return InteractionResult.SUCCESS;
    }
}
