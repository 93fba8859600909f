// Stand-in for Minecraft's SavedDataType: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.level.saveddata;

import java.util.function.Supplier;

import com.mojang.serialization.Codec;

import net.minecraft.resources.Identifier;
import net.minecraft.util.datafix.DataFixTypes;

import org.jetbrains.annotations.Nullable;

/** How one kind of saved data is made, written and named. */
public record SavedDataType<T extends SavedData>(Identifier id, Supplier<T> constructor, Codec<T> codec,
        @Nullable DataFixTypes dataFixType) {
}
