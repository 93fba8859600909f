package za.co.weldedor.nerolandcore.demo;

/**
 * The plot a module claims.
 *
 * @param sizeX plot extent along +x, in blocks
 * @param sizeZ plot extent along +z, in blocks
 */
public record DemoFootprint(int sizeX, int sizeZ) {
    /** Largest allowed extent per axis. */
    public static final int MAX_SIZE = 96;
    /** Smallest allowed extent per axis. */
    public static final int MIN_SIZE = 5;

    /**
     * Both axes must lie in 5..96 inclusive. Example: of(4, 10) and of(97, 20) both throw.
     */
    public DemoFootprint {
        if (sizeX < MIN_SIZE || sizeX > MAX_SIZE || sizeZ < MIN_SIZE || sizeZ > MAX_SIZE) {
            throw new IllegalArgumentException("A demo footprint must be " + MIN_SIZE + ".." + MAX_SIZE
                    + " blocks on each side, got " + sizeX + "x" + sizeZ);
        }
    }

    /** An {@code sizeX} x {@code sizeZ} plot. */
    public static DemoFootprint of(int sizeX, int sizeZ) {
        return new DemoFootprint(sizeX, sizeZ);
    }
}
