/*
 * Supplies the core demo plot: its picker entry and a build that sets out two pedestal rows of
 * this mod's blocks, each row with a heading label. Every position goes through the context's
 * origin-relative placement, and all of them fall inside the 13 by 11 footprint.
 */
package za.co.weldedor.nerolandcore.demo;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import za.co.weldedor.nerolandcore.registry.ModBlocks;

/**
 * {@code nerolandcore}'s own demo module: a row of material blocks and a row of storage blocks,
 * each on a pedestal with its name floating above.
 */
public final class CoreDemoModule implements DemoModule {
    /**
     * The widest row spans x 2 to 10 and the labels z 1 to 9, so both stay inside the 0 to 12 by 0
     * to 10 plot with at least one block to spare.
     */
    private static final DemoFootprint FOOTPRINT = DemoFootprint.of(13, 11);

    @Override
    public String modId() {
        return "nerolandcore";
    }

    @Override
    public Component displayName() {
        return Component.translatable("demo.nerolandcore.core.name");
    }

    @Override
    public Identifier icon() {
        return Identifier.fromNamespaceAndPath("nerolandcore", "textures/block/nero_alloy_block.png");
    }

    /** Listed first. */
    @Override
    public int sortOrder() {
        return 0;
    }

    @Override
    public DemoFootprint footprint() {
        return FOOTPRINT;
    }

    @Override
    public List<Component> guide() {
        return List.of(
                Component.translatable("demo.nerolandcore.core.guide.1"),
                Component.translatable("demo.nerolandcore.core.guide.2"));
    }

    @Override
    public void build(DemoBuildContext ctx) {
        List<Block> materials = List.of(
                ModBlocks.NERO_ALLOY_BLOCK.get(), ModBlocks.STARSTEEL_BLOCK.get(),
                ModBlocks.VOID_CRYSTAL_BLOCK.get(), ModBlocks.PLASMA_GLASS_BLOCK.get());
        List<Block> storage = List.of(
                ModBlocks.BATTERY.get(), ModBlocks.FLUID_TANK.get(), ModBlocks.GAS_TANK.get(),
                ModBlocks.ITEM_STORE.get(), ModBlocks.TRASH_CAN.get());

        // The materials sit at x = 3, 5, 7, 9 on z = 3 and the storage blocks at x = 2, 4, 6, 8,
        // 10 on z = 7, so both rows centre on x = 6.
        row(ctx, materials, 3, 3, 2);
        row(ctx, storage, 2, 7, 2);
        // The headings sit on the centre column at y = 4, one above the per-block names. z = 1 is
        // in front of the material row and z = 9 is behind the storage row.
        ctx.label(ctx.at(6, 4, 1), Component.translatable(
                "demo.nerolandcore.core.label.materials"));
        ctx.label(ctx.at(6, 4, 9), Component.translatable(
                "demo.nerolandcore.core.label.storage"));
    }

    /**
     * One row along x: each block on a polished deepslate pedestal, with its name floating above.
     */
    private static void row(DemoBuildContext ctx, List<Block> blocks, int startX, int z, int step) {
        for (int i = 0; i < blocks.size(); i++) {
            // For example, startX 3, step 2 and i = 2 give x = 7.
            int x = startX + i * step;
            // The pedestal is at y = 1, the block at y = 2 and its name at y = 3, each offset from
            // the origin.
            ctx.set(ctx.at(x, 1, z), Blocks.POLISHED_DEEPSLATE.defaultBlockState());
            ctx.set(ctx.at(x, 2, z), blocks.get(i).defaultBlockState());
            ctx.label(ctx.at(x, 3, z), blocks.get(i).getName());
        }
    }
}
