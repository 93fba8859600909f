/*
 * A generic block that places whichever block entity its supplier builds, so one class serves
 * several storage blocks. Its codec rebuilds a block with the same supplier.
 */
package za.co.weldedor.nerolandcore.storage;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import za.co.weldedor.nerolandcore.registry.BlockCodecs;

/** A block that places one kind of storage block entity. */
public class StorageBlock extends BaseEntityBlock {
    private final BlockEntityType.BlockEntitySupplier<?> entity;
    private final MapCodec<StorageBlock> codec;

    public StorageBlock(BlockBehaviour.Properties properties, BlockEntityType.BlockEntitySupplier<?> entity) {
        super(properties);
        this.entity = entity;
        // Each instance keeps its own codec, closed over this block's supplier, because a single
        // static codec could not know which block entity to create.
        this.codec = BlockCodecs.simple(p -> new StorageBlock(p, entity));
    }

    @Override
    protected MapCodec<StorageBlock> codec() {
        return codec;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return entity.create(pos, state);
    }
}
