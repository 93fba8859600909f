/*
 * Holds one query's per-chunk values as two index-aligned arrays, plus flags for truncation and
 * failure and the elapsed time. The compact constructor copies both arrays, checks that they match
 * in length and floors the time at zero. The accessors return fresh copies, so holders never share
 * mutable state. Equality and hashing compare the array contents.
 */
package za.co.weldedor.nerolandcore.map;

import java.util.Arrays;

/**
 * One immutable map field — chunk keys with per-chunk values, held in index-aligned arrays.
 */
public record MapFieldResult(long[] chunks, float[] values, boolean truncated,
                             boolean failed, long elapsedNanos) {

    /** The canonical empty result. */
    private static final MapFieldResult EMPTY =
            new MapFieldResult(new long[0], new float[0], false, false, 0L);

    public MapFieldResult {
        // A null array becomes an empty one, and the clone keeps later caller writes from reaching
        // this record.
        chunks = chunks == null ? new long[0] : chunks.clone();
        values = values == null ? new float[0] : values.clone();
        // For example, three chunks with two values throws here instead of leaving value(2) out of
        // range.
        if (chunks.length != values.length) {
            throw new IllegalArgumentException("A map field result needs one value per chunk");
        }
        // A negative elapsed time, say -5, is stored as 0.
        elapsedNanos = Math.max(0L, elapsedNanos);
    }

    /** The shared empty result. */
    public static MapFieldResult empty() {
        return EMPTY;
    }

    /** An empty result marked as failed. */
    static MapFieldResult failure(long elapsedNanos) {
        // A failed result always has no chunks and is never truncated.
        return new MapFieldResult(new long[0], new float[0], false, true, elapsedNanos);
    }

    /** Defensive copy of the packed chunk keys. */
    public long[] chunks() {
        return chunks.clone();
    }

    /** Defensive copy of the values, index-aligned with {@link #chunks()}. */
    public float[] values() {
        return values.clone();
    }

    public int size() {
        return chunks.length;
    }

    public boolean isEmpty() {
        return chunks.length == 0;
    }

    public int chunkX(int i) {
        // An index outside 0 to size()-1 throws ArrayIndexOutOfBoundsException.
        return MapArea.Chunks.chunkX(chunks[i]);
    }

    public int chunkZ(int i) {
        return MapArea.Chunks.chunkZ(chunks[i]);
    }

    public long packed(int i) {
        return chunks[i];
    }

    public float value(int i) {
        return values[i];
    }

    @Override
    public boolean equals(Object o) {
        // The generated record equals would compare the array references, so two results with the
        // same contents would differ.
        return o instanceof MapFieldResult r
                && Arrays.equals(chunks, r.chunks)
                && Arrays.equals(values, r.values)
                && truncated == r.truncated && failed == r.failed
                && elapsedNanos == r.elapsedNanos;
    }

    @Override
    public int hashCode() {
        int h = Arrays.hashCode(chunks);
        h = 31 * h + Arrays.hashCode(values);
        h = 31 * h + Boolean.hashCode(truncated);
        h = 31 * h + Boolean.hashCode(failed);
        return 31 * h + Long.hashCode(elapsedNanos);
    }

    @Override
    public String toString() {
        // Only the chunk count is printed, not the array contents.
        return "MapFieldResult[chunks=" + chunks.length + ", truncated=" + truncated
                + ", failed=" + failed + ", elapsedNanos=" + elapsedNanos + "]";
    }
}
