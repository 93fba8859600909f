// Stand-in for Minecraft's CommandBlock: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.CommandBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** The command block. */
public class CommandBlock extends Block implements EntityBlock {
    public CommandBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CommandBlockEntity(pos, state);
    }
}
