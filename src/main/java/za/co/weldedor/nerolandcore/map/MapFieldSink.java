package za.co.weldedor.nerolandcore.map;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * A bounded field-collection sink. Collectors push per-chunk values; the sink caps the
 * chunk count, drops non-finite values and out-of-bounds chunks, dedupes chunks (first
 * write wins), and clamps values to the field info so chunk memory stays bounded.
 */
public final class MapFieldSink {

    /** The hard cap on chunks collected per query. */
    public static final int MAX_CHUNKS_PER_QUERY = 4096;

    private final MapFieldInfo field;
    private final MapBounds bounds;
    private final Set<Long> seen = new HashSet<>();
    private long[] chunks = new long[64];
    private float[] values = new float[64];
    private int size;
    private int rejected;
    private boolean truncated;
    private boolean sealed;

    private MapFieldSink(MapFieldInfo field, MapBounds bounds) {
        this.field = field;
        this.bounds = bounds;
    }

    static MapFieldSink create(MapFieldInfo field, MapBounds bounds) {
        return new MapFieldSink(field, bounds);
    }

    /** The field being collected. */
    public MapFieldInfo field() {
        return field;
    }

    /**
     * Record one chunk value. Returns {@code false} (and drops the chunk) when the sink is
     * sealed, the value is non-finite, the chunk is outside the acceptance bounds, the chunk
     * was already recorded (first write wins), or the chunk cap is reached.
     */
    public boolean chunk(int chunkX, int chunkZ, float value) {
        if (sealed) {
            return false;
        }
        // The chunk is tested as its 16x16 block square against the bounds. Non-finite or
        // out-of-bounds values are dropped before the duplicate check.
        if (!Float.isFinite(value) || !bounds.intersects(chunkBounds(chunkX, chunkZ))) {
            return reject();
        }
        long packed = MapArea.Chunks.pack(chunkX, chunkZ);
        if (seen.contains(packed)) {
            return reject();
        }
        // The cap is checked after the duplicate check. A repeat chunk past the cap is rejected
        // without marking the result truncated; only a new chunk does that.
        if (size >= MAX_CHUNKS_PER_QUERY) {
            truncated = true;
            return reject();
        }
        if (size == chunks.length) {
            // Capacity doubles from 64 and stops at the cap (64, 128, ..., 4096). Both arrays grow
            // together so they stay index-aligned.
            int grown = Math.min(MAX_CHUNKS_PER_QUERY, chunks.length * 2);
            chunks = Arrays.copyOf(chunks, grown);
            values = Arrays.copyOf(values, grown);
        }
        seen.add(packed);
        chunks[size] = packed;
        values[size] = field.clamp(value);
        size++;
        return true;
    }

    /** Whether an unsealed sink has reached the chunk cap. */
    public boolean isFull() {
        return !sealed && size >= MAX_CHUNKS_PER_QUERY;
    }

    /** How many chunk values were dropped after sealing was checked. */
    public int rejected() {
        return rejected;
    }

    private boolean reject() {
        // The count saturates at Integer.MAX_VALUE instead of wrapping negative.
        if (rejected < Integer.MAX_VALUE) {
            rejected++;
        }
        return false;
    }

    /** The block bounds of one chunk, saturated into MapBounds int space. */
    private static MapBounds chunkBounds(int chunkX, int chunkZ) {
        // Long shifts avoid int overflow. Chunk -1 covers blocks -16..-1, and chunk 2^28 starts at
        // 2^32, which saturates to Integer.MAX_VALUE.
        long minX = (long) chunkX << 4;
        long minZ = (long) chunkZ << 4;
        return new MapBounds(sat(minX), sat(minZ), sat(minX + 15), sat(minZ + 15));
    }

    private static int sat(long v) {
        return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, v));
    }

    void seal() {
        sealed = true;
    }

    /**
     * The output is trimmed to the recorded size, and failed is always false here.
     */
    MapFieldResult result(long elapsedNanos) {
        return new MapFieldResult(Arrays.copyOf(chunks, size),
                Arrays.copyOf(values, size), truncated, false, elapsedNanos);
    }
}
