package za.co.weldedor.nerolandcore.storage;

import java.util.Objects;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jetbrains.annotations.Nullable;

/**
 * An amount of one kind of contents (a fluid, a gas) up to a capacity. A creative store is an
 * unlimited source of the kind it was last given; a voiding store takes everything and keeps nothing.
 */
abstract class StoredAmount<K> {
    enum Mode { PLAIN, CREATIVE, VOID }

    private final K empty;
    private final long capacity;
    private final Mode mode;
    private final Runnable onChange;
    private K kind;
    private long amount;

    StoredAmount(K empty, long capacity, Mode mode, Runnable onChange) {
        this.empty = empty;
        this.kind = empty;
        this.capacity = capacity;
        this.mode = mode;
        this.onChange = onChange;
    }

    K kind() {
        return kind;
    }

    public long getAmount() {
        return mode == Mode.CREATIVE && !kind.equals(empty) ? Long.MAX_VALUE : amount;
    }

    public long getCapacity() {
        return mode == Mode.PLAIN ? capacity : Long.MAX_VALUE;
    }

    public long insert(K offered, long requested, boolean simulate) {
        if (requested <= 0 || offered == null || offered.equals(empty)) return 0;
        if (mode == Mode.VOID) return requested;
        if (mode == Mode.CREATIVE) {
            if (!simulate) set(offered, 0);
            return requested;
        }
        if (amount > 0 && !kind.equals(offered)) return 0;
        long moved = Math.min(requested, capacity - amount);
        if (!simulate && moved > 0) set(offered, amount + moved);
        return moved;
    }

    public long extract(long requested, boolean simulate) {
        if (requested <= 0 || mode == Mode.VOID || kind.equals(empty)) return 0;
        if (mode == Mode.CREATIVE) return requested;
        long moved = Math.min(requested, amount);
        if (!simulate && moved > 0) set(moved == amount ? empty : kind, amount - moved);
        return moved;
    }

    /** The id a kind is saved under. */
    abstract Identifier id(K kind);

    /** The kind saved under {@code id}, or null when there is none. */
    @Nullable
    abstract K byId(@Nullable Identifier id);

    void save(ValueOutput output) {
        output.putString("Contents", id(kind).toString());
        output.putLong("Amount", getAmount());
    }

    void load(ValueInput input) {
        K saved = byId(Identifier.tryParse(input.getStringOr("Contents", "")));
        set(saved == null ? empty : saved, input.getLongOr("Amount", 0));
    }

    /** Replaces the contents, as loading does. */
    void set(K newKind, long newAmount) {
        kind = newAmount > 0 || mode == Mode.CREATIVE ? Objects.requireNonNull(newKind) : empty;
        amount = mode == Mode.PLAIN ? Math.max(0, Math.min(capacity, newAmount)) : 0;
        onChange.run();
    }
}
