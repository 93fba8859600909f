/*
 * Registers the mod's content once through NeoForgeSetup.content, then checks the results against
 * the built-in registries and a test server. The checks cover ores and material blocks, the moon
 * cheese food item, legacy nerospace ids that resolve only while that mod is absent, and an
 * OreBehaviour that replaces drops and hears the break. The legacy test rebuilds the global
 * ModList and sets it back to this mod alone at the end, which the other tests rely on.
 */
package za.co.weldedor.nerolandcore.neoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import za.co.weldedor.nerolandcore.ore.CoreOres;
import za.co.weldedor.nerolandcore.ore.OreBehaviour;
import za.co.weldedor.nerolandcore.ore.OreBehaviours;
import za.co.weldedor.nerolandcore.registry.ModBlocks;

class NeoForgeContentTest {
    private static Identifier core(String path) {
        return Identifier.fromNamespaceAndPath("nerolandcore", path);
    }

    @BeforeAll
    static void registerContent() {
        NeoForgeSetup.content();
    }

    @Test
    void oresMaterialsAndMaterialBlocksAreRegisteredUnderTheMod() {
        for (String name : CoreOres.homeMods().keySet()) {
            // Every ore named in homeMods must exist as an item under the nerolandcore namespace.
            assertTrue(BuiltInRegistries.ITEM.containsKey(core(name)), name);
        }
        // The creative order holds exactly 32 entries, and each must resolve to an item in this
        // mod's namespace.
        assertEquals(32, CoreOres.creativeOrder().size());
        CoreOres.creativeOrder().forEach(entry -> assertEquals("nerolandcore",
                BuiltInRegistries.ITEM.getKey(entry.get().asItem()).getNamespace()));
        for (String block : List.of("nerosium_ore", "amber_sap_ore", "nero_alloy_block", "starsteel_block",
                "void_crystal_block", "plasma_glass_block")) {
            assertTrue(BuiltInRegistries.BLOCK.containsKey(core(block)), block);
            // A block's item form must be the very object the item registry holds under the same
            // id.
            assertSame(BuiltInRegistries.BLOCK.getValue(core(block)).asItem(), BuiltInRegistries.ITEM.getValue(core(block)));
        }
        assertSame(ModBlocks.NERO_ALLOY_BLOCK.get(), BuiltInRegistries.BLOCK.getValue(core("nero_alloy_block")));
    }

    @Test
    void moonCheeseIsFoodThatRegeneratesAndCarriesAStyledTooltip() {
        ServerPlayer player = new ServerPlayer(new MinecraftServer(Path.of("unused")).overworld(), UUID.randomUUID());
        ItemStack cheese = new ItemStack(CoreOres.MOON_CHEESE.get(), 2);

        assertTrue(CoreOres.MOON_CHEESE.get().food().canAlwaysEat());
        // Eating one from a stack of two leaves one and applies regeneration for 400 ticks;
        // canAlwaysEat lets it be eaten even without hunger.
        CoreOres.MOON_CHEESE.get().finishUsingItem(cheese, player.level(), player);
        assertEquals(1, cheese.getCount());
        var effect = player.getActiveEffects().iterator().next();
        assertSame(MobEffects.REGENERATION, effect.getEffect());
        assertEquals(400, effect.getDuration());

        List<Component> tooltip = new ArrayList<>();
        CoreOres.MOON_CHEESE.get().appendHoverText(cheese, tooltip::add);
        MutableComponent line = (MutableComponent) tooltip.get(0);
        assertEquals(Set.of(ChatFormatting.GOLD, ChatFormatting.ITALIC), line.getStyle());
        // The tooltip must come back as translated text, not the raw translation key.
        assertTrue(!line.getString().equals("item.nerolandcore.moon_cheese.tooltip"), "the tooltip key is translated");
    }

    @Test
    void legacyIdsResolveOnlyWhileTheirModIsAbsent() {
        Identifier legacy = Identifier.fromNamespaceAndPath("nerospace", "nerosium_ore");
        // With only nerolandcore loaded, the legacy nerospace ids resolve to this mod's ore block
        // and its item.
        assertSame(CoreOres.NEROSIUM_ORE.get(), BuiltInRegistries.BLOCK.getValue(legacy));
        assertSame(CoreOres.NEROSIUM_ORE_ITEM.get(), BuiltInRegistries.ITEM.getValue(legacy));

        // Simulates nerospace being loaded and re-posts registration into a fresh block registry,
        // where the alias must not appear. The ModList is then reset, or later tests would still
        // see nerospace present.
        ModList.build(List.of("nerolandcore", "nerospace"));
        IEventBus bus = BusBuilder.builder().build();
        NeoForgeLegacyAliases.register(bus);
        MappedRegistry<Block> blocks = new MappedRegistry<>(Registries.BLOCK);
        blocks.register(core("nerosium_ore"), CoreOres.NEROSIUM_ORE.get());
        NeoForgeSetup.post(bus, blocks);
        assertNull(blocks.getValue(legacy));
        ModList.build(List.of("nerolandcore"));
    }

    @Test
    void anOreBehaviourChangesDropsAndHearsThePlayerBreak() {
        ServerLevel level = new MinecraftServer(Path.of("unused")).overworld();
        ServerPlayer player = new ServerPlayer(level, UUID.randomUUID());
        // Raw nerosteel is held only so afterPlayerBreak can check that the tool passed in is the
        // one in the player's hand.
        ItemStack pick = new ItemStack(CoreOres.RAW_NEROSTEEL.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, pick);
        List<BlockPos> broken = new ArrayList<>();
        OreBehaviours.register(core("nerosium_ore"), new OreBehaviour() {
            @Override
            public List<ItemStack> modifyDrops(BlockState state, LootParams.Builder params, List<ItemStack> drops) {
                return List.of(new ItemStack(CoreOres.RAW_NEROSIUM.get(), 2));
            }

            @Override
            public void afterPlayerBreak(Level in, Player who, BlockPos pos, BlockState state, ItemStack tool) {
                // Records the position only for this player and item, so breaks from any other
                // source cannot satisfy the assertion.
                if (who == player && tool.is(pick.getItem())) broken.add(pos);
            }
        });
        BlockPos ore = new BlockPos(3, 40, 3);
        BlockPos plain = ore.above();
        level.setBlockAndUpdate(ore, CoreOres.NEROSIUM_ORE.get().defaultBlockState());
        // The block above is nerosteel ore, which has no behaviour and serves as the control.
        level.setBlockAndUpdate(plain, CoreOres.NEROSTEEL_ORE.get().defaultBlockState());

        player.gameMode.destroyBlock(ore);
        player.gameMode.destroyBlock(plain);

        assertEquals(List.of(ore), broken);
        // Drops are read in spawn order: index 0 comes from the nerosium ore, index 1 from the
        // control block. The cast assumes the level holds only dropped items.
        List<ItemStack> drops = level.getEntities().stream().map(e -> ((ItemEntity) e).getItem()).toList();
        assertTrue(drops.get(0).is(CoreOres.RAW_NEROSIUM.get()) && drops.get(0).getCount() == 2);
        assertTrue(drops.get(1).is(CoreOres.NEROSTEEL_ORE_ITEM.get()), "an ore without a behaviour drops its own loot");
    }
}
