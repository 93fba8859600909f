/*
 * Declares and registers the ore blocks, their block items and the loose raw materials. While
 * doing so it records two side tables: the home mod of each registry name, and the order of items
 * for the creative tab. Registration happens during static initialisation through the helpers ore,
 * block, blockItem and item. These call ModBlocks.BLOCKS or ModItems.ITEMS and, as a side effect,
 * write into HOME_MODS and CREATIVE. Callers read the tables through homeMods and creativeOrder
 * after the class has initialised, which init forces.
 */
package za.co.weldedor.nerolandcore.ore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.Consumables;
import net.minecraft.world.item.consume_effects.ApplyStatusEffectsConsumeEffect;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.MapColor;

import za.co.weldedor.nerolandcore.registry.ModBlocks;
import za.co.weldedor.nerolandcore.registry.ModItems;
import za.co.weldedor.nerolandcore.registry.PropertiesCompat;
import za.co.weldedor.nerolandcore.registry.RegistrationProvider.RegistryEntry;

/**
 * Registration for the consolidated ore blocks and minor raw materials.
 */
public final class CoreOres {
	/** Home mod for every item in {@link #creativeOrder()}. */
	private static final Map<String, String> HOME_MODS = new LinkedHashMap<>();
	/**
	 * Both collections are declared above the registry fields because Java runs static
	 * initialisers in textual order, and the helpers write into them while those fields
	 * initialise. Creative order fills in two passes: blockItem appends each of the 17 block items
	 * as its field initialises, then the static block appends the 15 loose items after them.
	 */
	private static final List<RegistryEntry<? extends ItemLike>> CREATIVE = new ArrayList<>();

	// --- Ore blocks ---
	public static final RegistryEntry<NeroOreBlock> NEROSIUM_ORE = ore("nerosium_ore", "nerospace", p -> p.mapColor(MapColor.STONE).strength(3.0F, 3.0F).sound(SoundType.STONE));
	public static final RegistryEntry<NeroOreBlock> DEEPSLATE_NEROSIUM_ORE = ore("deepslate_nerosium_ore", "nerospace", p -> p.mapColor(MapColor.DEEPSLATE).strength(4.5F, 3.0F).sound(SoundType.DEEPSLATE));
	/**
	 * Built through block rather than ore, so requiresCorrectToolForDrops is added by hand here
	 * and on the amber sap ore, which also uses its own DrippingOreBlock factory.
	 */
	public static final RegistryEntry<Block> RAW_NEROSIUM_BLOCK = block("raw_nerosium_block", "nerospace", Block::new, p -> p.mapColor(MapColor.COLOR_LIGHT_BLUE).strength(5.0F, 6.0F).requiresCorrectToolForDrops().sound(SoundType.METAL));
	public static final RegistryEntry<NeroOreBlock> NEROSTEEL_ORE = ore("nerosteel_ore", "nerospace", p -> p.mapColor(MapColor.STONE).strength(3.0F, 3.0F).sound(SoundType.STONE));
	public static final RegistryEntry<NeroOreBlock> XERTZ_QUARTZ_ORE = ore("xertz_quartz_ore", "nerospace", p -> p.mapColor(MapColor.STONE).strength(3.0F, 3.0F).sound(SoundType.NETHER_ORE));
	public static final RegistryEntry<DrippingOreBlock> AMBER_SAP_ORE = block("amber_sap_ore", "nerospace", DrippingOreBlock::new, p -> p.mapColor(MapColor.COLOR_ORANGE).strength(2.5F, 2.5F).requiresCorrectToolForDrops().sound(SoundType.WOOD));
	public static final RegistryEntry<NeroOreBlock> ILMENITE_ORE = ore("ilmenite_ore", "nerospace", p -> p.mapColor(MapColor.STONE).strength(3.0F, 3.0F).sound(SoundType.STONE));
	public static final RegistryEntry<NeroOreBlock> CHEESE_ORE = ore("cheese_ore", "nerospace", p -> p.mapColor(MapColor.STONE).strength(3.0F, 3.0F).sound(SoundType.STONE));
	public static final RegistryEntry<NeroOreBlock> HEMATITE_ORE = ore("hematite_ore", "nerospace", p -> p.mapColor(MapColor.TERRACOTTA_RED).strength(3.0F, 3.0F).sound(SoundType.STONE));
	public static final RegistryEntry<NeroOreBlock> CINDRITE_ORE = ore("cindrite_ore", "nerospace", p -> p.mapColor(MapColor.COLOR_BLACK).strength(3.5F, 3.0F).sound(SoundType.STONE));
	public static final RegistryEntry<NeroOreBlock> GLACITE_ORE = ore("glacite_ore", "nerospace", p -> p.mapColor(MapColor.ICE).strength(3.5F, 3.0F).sound(SoundType.STONE));
	/**
	 * A constant lightLevel lambda gives every state of this block light level 1. Europium ore
	 * below uses 2.
	 */
	public static final RegistryEntry<NeroOreBlock> VOIDGLASS_ORE = ore("voidglass_ore", "nerospace", p -> p.mapColor(MapColor.COLOR_PURPLE).strength(3.5F, 3.5F).sound(SoundType.STONE).lightLevel(s -> 1));
	public static final RegistryEntry<NeroOreBlock> BRINE_SALT_ORE = ore("brine_salt_ore", "nerospace", p -> p.mapColor(MapColor.LAPIS).strength(3.0F, 3.0F).sound(SoundType.GLASS));
	public static final RegistryEntry<NeroOreBlock> VENT_SULFIDE_ORE = ore("vent_sulfide_ore", "nerospace", p -> p.mapColor(MapColor.COLOR_BLACK).strength(3.5F, 3.5F).sound(SoundType.BASALT));
	public static final RegistryEntry<NeroOreBlock> EUROPIUM_ORE = ore("europium_ore", "nerospace", p -> p.mapColor(MapColor.COLOR_BLACK).strength(3.0F, 3.0F).sound(SoundType.BASALT).lightLevel(s -> 2));
	/**
	 * Its home mod is neroevents, the only block in this class not attributed to nerospace.
	 */
	public static final RegistryEntry<NeroOreBlock> EMBEDDED_METEOR_ORE = ore("embedded_meteor_ore", "neroevents", p -> p.mapColor(MapColor.COLOR_BLACK).strength(3.0F, 6.0F).sound(SoundType.BASALT));
	public static final RegistryEntry<NeroOreBlock> CLATHRATE_ORE = ore("clathrate_ore", "nerospace", p -> p.mapColor(MapColor.ICE).strength(3.0F, 3.0F).sound(SoundType.GLASS));

	// --- Block items ---
	public static final RegistryEntry<BlockItem> NEROSIUM_ORE_ITEM = blockItem("nerosium_ore", NEROSIUM_ORE);
	public static final RegistryEntry<BlockItem> DEEPSLATE_NEROSIUM_ORE_ITEM = blockItem("deepslate_nerosium_ore", DEEPSLATE_NEROSIUM_ORE);
	public static final RegistryEntry<BlockItem> RAW_NEROSIUM_BLOCK_ITEM = blockItem("raw_nerosium_block", RAW_NEROSIUM_BLOCK);
	public static final RegistryEntry<BlockItem> NEROSTEEL_ORE_ITEM = blockItem("nerosteel_ore", NEROSTEEL_ORE);
	public static final RegistryEntry<BlockItem> XERTZ_QUARTZ_ORE_ITEM = blockItem("xertz_quartz_ore", XERTZ_QUARTZ_ORE);
	public static final RegistryEntry<BlockItem> AMBER_SAP_ORE_ITEM = blockItem("amber_sap_ore", AMBER_SAP_ORE);
	public static final RegistryEntry<BlockItem> ILMENITE_ORE_ITEM = blockItem("ilmenite_ore", ILMENITE_ORE);
	public static final RegistryEntry<BlockItem> CHEESE_ORE_ITEM = blockItem("cheese_ore", CHEESE_ORE);
	public static final RegistryEntry<BlockItem> HEMATITE_ORE_ITEM = blockItem("hematite_ore", HEMATITE_ORE);
	public static final RegistryEntry<BlockItem> CINDRITE_ORE_ITEM = blockItem("cindrite_ore", CINDRITE_ORE);
	public static final RegistryEntry<BlockItem> GLACITE_ORE_ITEM = blockItem("glacite_ore", GLACITE_ORE);
	public static final RegistryEntry<BlockItem> VOIDGLASS_ORE_ITEM = blockItem("voidglass_ore", VOIDGLASS_ORE);
	public static final RegistryEntry<BlockItem> BRINE_SALT_ORE_ITEM = blockItem("brine_salt_ore", BRINE_SALT_ORE);
	public static final RegistryEntry<BlockItem> VENT_SULFIDE_ORE_ITEM = blockItem("vent_sulfide_ore", VENT_SULFIDE_ORE);
	public static final RegistryEntry<BlockItem> EUROPIUM_ORE_ITEM = blockItem("europium_ore", EUROPIUM_ORE);
	public static final RegistryEntry<BlockItem> EMBEDDED_METEOR_ORE_ITEM = blockItem("embedded_meteor_ore", EMBEDDED_METEOR_ORE);
	public static final RegistryEntry<BlockItem> CLATHRATE_ORE_ITEM = blockItem("clathrate_ore", CLATHRATE_ORE);

	// --- Raw materials / unique items ---
	public static final RegistryEntry<Item> RAW_NEROSIUM = item("raw_nerosium", "nerospace");
	public static final RegistryEntry<Item> RAW_NEROSTEEL = item("raw_nerosteel", "nerospace");
	public static final RegistryEntry<Item> XERTZ_QUARTZ = item("xertz_quartz", "nerospace");
	public static final RegistryEntry<Item> AMBER_SAP = item("amber_sap", "nerospace");
	public static final RegistryEntry<Item> RAW_ILMENITE = item("raw_ilmenite", "nerospace");
	/**
	 * Registered directly on ModItems.ITEMS instead of through item, so neither HOME_MODS nor
	 * CREATIVE learns of it here. The static block adds both.
	 */
	public static final RegistryEntry<TooltipItem> MOON_CHEESE = ModItems.ITEMS.register("moon_cheese",
			key -> new TooltipItem(PropertiesCompat.item(key).food(cheeseFood(), cheeseConsumable()),
					"item.nerolandcore.moon_cheese.tooltip", ChatFormatting.GOLD, ChatFormatting.ITALIC));
	public static final RegistryEntry<Item> RAW_HEMATITE = item("raw_hematite", "nerospace");
	public static final RegistryEntry<Item> CINDRITE = item("cindrite", "nerospace");
	public static final RegistryEntry<Item> GLACITE = item("glacite", "nerospace");
	public static final RegistryEntry<Item> VOIDGLASS = item("voidglass", "nerospace");
	public static final RegistryEntry<Item> BRINE_SALT = item("brine_salt", "nerospace");
	public static final RegistryEntry<Item> RAW_VENT_SULFIDE = item("raw_vent_sulfide", "nerospace");
	/**
	 * Like moon cheese, this bypasses item and relies on the static block for its home mod and its
	 * creative slot.
	 */
	public static final RegistryEntry<TooltipItem> RAW_EUROPIUM = ModItems.ITEMS.register("raw_europium",
			key -> new TooltipItem(PropertiesCompat.item(key), "item.nerolandcore.raw_europium.tooltip", ChatFormatting.RED, ChatFormatting.ITALIC));
	public static final RegistryEntry<Item> PALLURITE_DUST = item("pallurite_dust", "neropower");
	public static final RegistryEntry<Item> METHANE_CLATHRATE = item("methane_clathrate", "nerospace");

	static {
		HOME_MODS.put("moon_cheese", "nerospace");
		HOME_MODS.put("raw_europium", "nerospace");
		CREATIVE.add(RAW_NEROSIUM);
		CREATIVE.add(RAW_NEROSTEEL);
		CREATIVE.add(XERTZ_QUARTZ);
		CREATIVE.add(AMBER_SAP);
		CREATIVE.add(RAW_ILMENITE);
		CREATIVE.add(MOON_CHEESE);
		CREATIVE.add(RAW_HEMATITE);
		CREATIVE.add(CINDRITE);
		CREATIVE.add(GLACITE);
		CREATIVE.add(VOIDGLASS);
		CREATIVE.add(BRINE_SALT);
		CREATIVE.add(RAW_VENT_SULFIDE);
		CREATIVE.add(RAW_EUROPIUM);
		CREATIVE.add(PALLURITE_DUST);
		CREATIVE.add(METHANE_CLATHRATE);
	}

	private CoreOres() {
	}

	/**
	 * Calling this static method forces the class to initialise, which runs every field
	 * initialiser and therefore every register call above.
	 */
	public static void init() {
	}

	/**
	 * Returns a read-only view keyed by registry path. For example, cheese_ore maps to nerospace
	 * and pallurite_dust maps to neropower.
	 */
	public static Map<String, String> homeMods() {
		return Collections.unmodifiableMap(HOME_MODS);
	}

	/**
	 * Read-only view, so callers cannot reorder or extend the list.
	 */
	public static List<RegistryEntry<? extends ItemLike>> creativeOrder() {
		return Collections.unmodifiableList(CREATIVE);
	}

	/**
	 * Gives four hunger points with saturation modifier 0.6. alwaysEdible lets the cheese be eaten
	 * even at full hunger.
	 */
	static FoodProperties cheeseFood() {
		return new FoodProperties.Builder().nutrition(4).saturationModifier(0.6F).alwaysEdible().build();
	}

	/**
	 * Eating takes 0.8 seconds, then applies Regeneration at amplifier 0 (level I) for 400 ticks.
	 * At the normal 20 ticks per second, that is 20 seconds.
	 */
	static Consumable cheeseConsumable() {
		return Consumables.defaultFood().consumeSeconds(0.8F)
				.onConsume(new ApplyStatusEffectsConsumeEffect(new MobEffectInstance(MobEffects.REGENERATION, 400, 0)))
				.build();
	}

	/** Ores need the correct tool to drop anything. */
	private static RegistryEntry<NeroOreBlock> ore(String name, String homeMod, UnaryOperator<Properties> props) {
		// The caller's settings run first and the tool requirement last, so no ore built here can
		// drop without the correct tool, whatever its lambda sets.
		return block(name, homeMod, NeroOreBlock::new, p -> props.apply(p).requiresCorrectToolForDrops());
	}

	private static <B extends Block> RegistryEntry<B> block(String name, String homeMod, Function<Properties, B> factory,
			UnaryOperator<Properties> props) {
		// Recorded before registration. A repeated name replaces the earlier home mod but keeps
		// its first position in the LinkedHashMap.
		HOME_MODS.put(name, homeMod);
		// The factory builds Properties for the registry key, applies the caller's settings, then
		// constructs the block from them.
		return ModBlocks.BLOCKS.register(name, key -> factory.apply(props.apply(PropertiesCompat.block(key))));
	}

	private static RegistryEntry<BlockItem> blockItem(String name, RegistryEntry<? extends Block> block) {
		// block.get() sits inside the factory lambda, so the block is resolved when the item is
		// built, not when this field initialises.
		RegistryEntry<BlockItem> entry = ModItems.ITEMS.register(name, key -> new BlockItem(block.get(), PropertiesCompat.item(key)));
		CREATIVE.add(entry);
		return entry;
	}

	private static RegistryEntry<Item> item(String name, String homeMod) {
		// Only items created through this helper gain a HOME_MODS entry automatically.
		HOME_MODS.put(name, homeMod);
		return ModItems.ITEMS.register(name, key -> new Item(PropertiesCompat.item(key)));
	}
}
