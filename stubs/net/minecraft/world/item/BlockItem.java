// Stand-in for Minecraft's BlockItem: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.item;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.level.block.Block;

/** The item that places a block. */
public class BlockItem extends Item {
    static final Map<Block, Item> BY_BLOCK = new ConcurrentHashMap<>();

    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block getBlock() {
        return block;
    }

    /** The item that places {@code block}, or null. */
    public static Item byBlock(Block block) {
        return BY_BLOCK.get(block);
    }
}
