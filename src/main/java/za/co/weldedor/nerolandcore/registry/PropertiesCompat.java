/*
 * Wraps Item.Properties and BlockBehaviour.Properties construction so each starts from a
 * caller-supplied ResourceKey through setId, leaving any further property calls to the caller.
 */
package za.co.weldedor.nerolandcore.registry;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Item and block properties with their registry id already set.
 */
public final class PropertiesCompat {
    private PropertiesCompat() {
    }

    public static Item.Properties item(ResourceKey<Item> key) {
        return new Item.Properties().setId(key);
    }

    public static BlockBehaviour.Properties block(ResourceKey<Block> key) {
        // Starts from the default properties of Properties.of() and sets only the key on them.
        return BlockBehaviour.Properties.of().setId(key);
    }
}
