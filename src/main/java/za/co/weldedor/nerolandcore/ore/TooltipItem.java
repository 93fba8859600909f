/*
 * An item whose tooltip gets one line, the translation of its key in the given formatting.
 */
package za.co.weldedor.nerolandcore.ore;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** An item with one styled tooltip line, named by a translation key. */
public class TooltipItem extends Item {
	private final String key;
	private final ChatFormatting[] style;

	public TooltipItem(Properties properties, String key, ChatFormatting... style) {
		super(properties);
		this.key = key;
		// The array is cloned so a later change to the caller's array can't restyle the tooltip.
		this.style = style.clone();
	}

	@Override
	public void appendHoverText(ItemStack stack, Consumer<Component> tooltip) {
		// With no formatting given, the line keeps the tooltip's default style.
		tooltip.accept(Component.translatable(key).withStyle(style));
	}
}
