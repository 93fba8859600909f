// Stand-in for Minecraft's GuiGraphicsExtractor: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

/** Records each draw call, in screen coordinates after the pose, instead of drawing. */
public class GuiGraphicsExtractor {
    /** One recorded call: fill, text, item or blit. */
    public record Draw(String kind, int x, int y, int x2, int y2, String text, int color) {}

    private final int width;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final List<Draw> draws = new ArrayList<>();

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
    }

    public int guiWidth() {
        return width;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public List<Draw> draws() {
        return draws;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        record("fill", x1, y1, x2, y2, "", color);
    }

    /**
     * The shadow flag is ignored and only the text's box is recorded; the game's text call draws
     * the text and adds a shadow when the flag is set.
     */
    public void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        record("text", x, y, x + font.width(text), y + font.lineHeight, text.text(), color);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        text(font, text.getVisualOrderText(), x, y, color, shadow);
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        text(font, text, x - font.width(text) / 2, y, color, true);
    }

    /**
     * The texture coordinates u0 to v1 are ignored and only the target box is recorded; the game
     * uses them to choose the part of the texture drawn.
     */
    public void blit(Identifier texture, int x1, int y1, int x2, int y2, float u0, float u1, float v0, float v1) {
        record("blit", x1, y1, x2, y2, texture.toString(), 0);
    }

    public void item(ItemStack stack, int x, int y) {
        record("item", x, y, x + 16, y + 16, String.valueOf(stack.getItem()), 0);
    }

    private void record(String kind, int x1, int y1, int x2, int y2, String text, int color) {
        Vector2f from = pose.transformPosition(new Vector2f(x1, y1));
        Vector2f to = pose.transformPosition(new Vector2f(x2, y2));
        draws.add(new Draw(kind, Math.round(from.x), Math.round(from.y), Math.round(to.x), Math.round(to.y), text, color));
    }
}
