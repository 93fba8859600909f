package za.co.weldedor.nerolandcore.registry;

import java.util.function.UnaryOperator;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.MapColor;

import za.co.weldedor.nerolandcore.WeldedorCoreCommon;
import za.co.weldedor.nerolandcore.registry.RegistrationProvider.RegistryEntry;

/**
 * The mod's blocks.
 */
public final class ModBlocks {
    public static final RegistrationProvider<Block> BLOCKS = RegistrationProvider.get(Registries.BLOCK, WeldedorCoreCommon.MOD_ID);

    public static final RegistryEntry<Block> NERO_ALLOY_BLOCK = block("nero_alloy_block",
            p -> p.mapColor(MapColor.METAL).strength(5.0F, 6.0F).requiresCorrectToolForDrops().sound(SoundType.METAL));
    public static final RegistryEntry<Block> STARSTEEL_BLOCK = block("starsteel_block",
            p -> p.mapColor(MapColor.COLOR_LIGHT_BLUE).strength(5.0F, 6.0F).requiresCorrectToolForDrops().sound(SoundType.METAL));
    public static final RegistryEntry<Block> VOID_CRYSTAL_BLOCK = block("void_crystal_block",
            p -> p.mapColor(MapColor.COLOR_PURPLE).strength(3.0F, 3.0F).requiresCorrectToolForDrops().sound(SoundType.AMETHYST));
    public static final RegistryEntry<Block> PLASMA_GLASS_BLOCK = block("plasma_glass_block",
            p -> p.mapColor(MapColor.COLOR_CYAN).strength(0.5F).sound(SoundType.GLASS).noOcclusion().lightLevel(s -> 7));

    private ModBlocks() {
    }

    private static RegistryEntry<Block> block(String name, UnaryOperator<Properties> props) {
        return BLOCKS.register(name, key -> new Block(props.apply(PropertiesCompat.block(key))));
    }
}
