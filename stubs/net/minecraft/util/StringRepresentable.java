// Stand-in for Minecraft's StringRepresentable: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.util;

import java.util.function.Supplier;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

/** A value written by its serialized name. */
public interface StringRepresentable {
    String getSerializedName();

    /** A codec that reads and writes the constants by {@link #getSerializedName}. */
    static <E extends Enum<E> & StringRepresentable> Codec<E> fromEnum(Supplier<E[]> values) {
        E[] constants = values.get();
        return Codec.STRING.flatXmap(name -> {
            for (E constant : constants) {
                if (constant.getSerializedName().equals(name)) return DataResult.success(constant);
            }
            return DataResult.error(() -> "Unknown value: " + name);
        }, constant -> DataResult.success(constant.getSerializedName()));
    }
}
