// Stand-in for Minecraft's LootParams: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.level.storage.loot;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/** What a loot roll knows about: where, with which tool, by whom. */
public final class LootParams {
    private LootParams() {}

    /** Collects the loot parameters. */
    public static class Builder {
        private final ServerLevel level;
        private BlockPos origin = BlockPos.ZERO;
        private ItemStack tool = ItemStack.EMPTY;
        @Nullable private Entity breaker;

        public Builder(ServerLevel level) {
            this.level = level;
        }

        public Builder at(BlockPos origin, ItemStack tool, @Nullable Entity breaker) {
            this.origin = origin;
            this.tool = tool;
            this.breaker = breaker;
            return this;
        }

        public ServerLevel getLevel() {
            return level;
        }

        public BlockPos origin() {
            return origin;
        }

        public ItemStack tool() {
            return tool;
        }

        @Nullable
        public Entity breaker() {
            return breaker;
        }
    }
}
