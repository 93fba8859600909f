// Stand-in for Minecraft's BlockBehaviour: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.level.block.state;

import java.util.List;
import java.util.function.ToIntFunction;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.storage.loot.LootParams;

import org.jetbrains.annotations.Nullable;

/** What every block can do; blocks override these hooks. */
public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    protected abstract MapCodec<? extends Block> codec();

    /** The loot a broken block drops; the stand-in's loot table drops the block's own item. */
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        Item item = BlockItem.byBlock(state.getBlock());
        return item == null ? List.of() : List.of(new ItemStack(item));
    }

    /** A player uses this block with an empty hand. */
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    public Properties properties() {
        return properties;
    }

    /** How a block is built. */
    public static class Properties {
        @Nullable ResourceKey<Block> id;
        MapColor mapColor = MapColor.STONE;
        float destroyTime;
        float explosionResistance;
        SoundType soundType = SoundType.STONE;
        ToIntFunction<BlockState> lightEmission = state -> 0;

        public static Properties of() {
            return new Properties();
        }

        public Properties setId(ResourceKey<Block> id) {
            this.id = id;
            return this;
        }

        public Properties mapColor(MapColor color) {
            this.mapColor = color;
            return this;
        }

        public Properties strength(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = explosionResistance;
            return this;
        }

        public Properties strength(float strength) {
            return strength(strength, strength);
        }

        public Properties sound(SoundType sound) {
            this.soundType = sound;
            return this;
        }

        /**
         * Ignored here, unlike the game, where this makes the block drop nothing unless it is
         * broken with the correct tool.
         */
        public Properties requiresCorrectToolForDrops() {
            return this;
        }

        public Properties lightLevel(ToIntFunction<BlockState> emission) {
            this.lightEmission = emission;
            return this;
        }

        /**
         * Ignored here; in the game this marks the block as not hiding its neighbours' faces.
         */
        public Properties noOcclusion() {
            return this;
        }

        public int lightEmission(BlockState state) {
            return lightEmission.applyAsInt(state);
        }

        @Nullable
        public ResourceKey<Block> id() {
            return id;
        }
    }
}
