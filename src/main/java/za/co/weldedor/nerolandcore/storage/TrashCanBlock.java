/*
 * A menu block that creates a TrashCanBlockEntity when placed, so using it opens that entity's
 * menu through MenuBlock.
 */
package za.co.weldedor.nerolandcore.storage;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import za.co.weldedor.nerolandcore.registry.BlockCodecs;

/** The trash can: using it opens a slot that voids whatever is put in. */
public class TrashCanBlock extends MenuBlock {
    /**
     * The block has no per-instance state, so, unlike StorageBlock, one static codec serves every
     * instance.
     */
    public static final MapCodec<TrashCanBlock> CODEC = BlockCodecs.simple(TrashCanBlock::new);

    public TrashCanBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<TrashCanBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new TrashCanBlockEntity(pos, state);
    }
}
